package com.syvovio.laorenji;

/*
 * Attribute indices and attribute ids of the SlideDateView styleable
 */
public final class SlideDateViewStyleable
{
	public static final int SlideDateView_left_width = 0x00000000;	
	public static final int SlideDateView_right_width = 0x00000001;
	public static final int SlideDateView_left_drawable = 0x00000002;
	public static final int SlideDateView_right_drawable = 0x00000003;
	public static final int SlideDateView_navigation_size = 0x00000004;
	public static final int SlideDateView_list_width = 0x00000005;
	public static final int SlideDateView_list_scale = 0x00000006;
	
	public static final int[] SlideDateView = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
			2130771974};
}
