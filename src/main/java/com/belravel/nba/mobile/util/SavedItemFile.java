package com.belravel.nba.mobile.util;

import android.content.Context;

import com.belravel.common.android.util.DLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Items the user saved, by id, in the order saved. They are kept in a file of the app's, so they
 * stay saved across launches (the saved media and the saved events).
 */
public class SavedItemFile<T extends Serializable> {

	private final File file;
	private LinkedHashMap<String, T> items = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public SavedItemFile(Context context, String fileName) {
		file = new File(context.getFilesDir(), fileName);
		if (file.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				items = (LinkedHashMap<String, T>) in.readObject();
			} catch (Exception e) {
				DLog.e(fileName + " unreadable, starting empty", e);
			}
		}
	}

	public synchronized boolean contains(String id) {
		return id != null && items.containsKey(id);
	}

	public synchronized void put(String id, T item) {
		items.put(id, item);
		write();
	}

	public synchronized void remove(String id) {
		if (items.remove(id) != null) {
			write();
		}
	}

	/** The items, first saved first. */
	public synchronized ArrayList<T> values() {
		return new ArrayList<>(items.values());
	}

	public synchronized void clear() {
		items.clear();
		write();
	}

	private void write() {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(items);
		} catch (Exception e) {
			DLog.e(file.getName() + " not written", e);
		}
	}
}
