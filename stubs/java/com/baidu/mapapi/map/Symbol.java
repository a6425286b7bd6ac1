// Stand-in for the Baidu map SDK's Symbol: the colours a Graphic is drawn with.
package com.baidu.mapapi.map;

public class Symbol {
	Color color;
	boolean filled = true;
	int lineWidth;
	Stroke stroke;

	public void setPointSymbol(Color color) {
		this.color = color;
	}

	public void setSurface(Color color, int status, int lineWidth, Stroke stroke) {
		this.color = color;
		this.filled = status == 1;
		this.lineWidth = lineWidth;
		this.stroke = stroke;
	}

	public class Color {
		public int red;
		public int green;
		public int blue;
		public int alpha;

		public Color() {
		}

		public Color(int color) {
			red = android.graphics.Color.red(color);
			green = android.graphics.Color.green(color);
			blue = android.graphics.Color.blue(color);
			alpha = android.graphics.Color.alpha(color);
		}

		int toArgb() {
			return android.graphics.Color.argb(alpha, red, green, blue);
		}
	}

	public static class Stroke {
		int strokeWidth;
		Color color;

		public Stroke(int strokeWidth, Color color) {
			this.strokeWidth = strokeWidth;
			this.color = color;
		}
	}
}
