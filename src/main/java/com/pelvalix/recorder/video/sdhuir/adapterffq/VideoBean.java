/*
 * Pairs a recorded video file with its modification date for VideoRecyclerAdapter. compareTo casts
 * its argument, so comparing with anything but a VideoBean throws ClassCastException.
 */
package com.pelvalix.recorder.video.sdhuir.adapterffq;

import android.graphics.Bitmap;

import java.io.File;
import java.util.Date;

/**
 * Orders entries oldest first by lastModified.
 */
public class VideoBean implements Comparable {
	public File file;
	public Date lastModified;

	/**
	 * Sets only the date, so file stays null.
	 */
	public VideoBean(boolean b, Date date) {
		this.lastModified = date;
	}

	public VideoBean(String name, File file, Bitmap thumbnail, Date lastModified) {
		this.file = file;
		this.lastModified = lastModified;
	}

	@Override
	public int compareTo(Object o) {
		VideoBean another = (VideoBean) o;
		// Both dates must be non-null.
		return lastModified.compareTo(another.lastModified);
	}
}
