/*
 * Captures mono 16-bit PCM from the microphone on a background thread and passes each filled
 * buffer to native code along with the filter context handle. startParametersFromFilter sets the
 * rate, builds the recorder and starts the thread. stopFromFilter clears the shared flag and waits
 * for the thread, which then stops and releases the recorder itself.
 */
package org.linphone.core.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class AndroidAudioRecordManager {
    //录音对象
    AudioRecord audioRecord;
    int recBufSize;
    int playBufSize;
    public int frequency = 8000;
    public int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    public int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

	private static final String tag = "Linphone";
	    
	/**
	 * Volatile so the recording thread sees the stop request written by stopFromFilter.
	 */
	volatile boolean isRecording = false;//设置正在录制的状态
	long filterCtxPtr = 0;
    Thread recordThread = null;
    
    //将bytearray送入native
    final native void putAudioData(long filterCtxPtr, byte[] buf, int size);
    
	public void startParametersFromFilter(long id, int rate, int channel,
			int bits) {
		 Log.w(tag, "audio startParametersFromFilter filterCtxPtr=" + id +
						" rate=" + rate + 
						"  channel=" + channel +
						"  bits=" + bits);
		 filterCtxPtr = id;
		 frequency = rate;
		 // The buffer is the platform minimum for this rate and format, and each read asks for
		 // that whole size.
		 recBufSize = AudioRecord.getMinBufferSize(frequency,channelConfiguration, audioEncoding);
		 audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,frequency, channelConfiguration, audioEncoding,recBufSize); 
		 isRecording = true;
		 recordThread = new AudioRecordThread();
		 recordThread.start();
	     		
	}

	public void stopFromFilter() {
	    //停止录音
		isRecording = false;
		try
		{
			// Requires a prior startParametersFromFilter, since recordThread is null until then.
			// Returns once the thread has stopped and released audioRecord.
			recordThread.join();
		}catch( InterruptedException e){
			Log.w(tag, "wait audio record stop");
		}
		
	}
	
	//录音线程
	class AudioRecordThread extends Thread {
		public void run() {
			byte[] samples = new  byte[recBufSize];
			audioRecord.startRecording();//开始录音
			
			while (isRecording) {
				int count = audioRecord.read(samples, 0,samples.length);
				// Only positive counts are forwarded; zero or negative results from read are
				// dropped, and the loop keeps polling.
				if (count > 0) {
					putAudioData(filterCtxPtr, samples, count);
				}			
			}
			audioRecord.stop();
			audioRecord.release();
		}
	}  
}
