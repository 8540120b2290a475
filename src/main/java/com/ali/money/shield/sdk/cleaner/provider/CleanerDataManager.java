/*
 * Reads package-to-folder and junk-path rules from the cleaner content provider and turns the junk
 * rules into existing folders on the device's storage root. A single shared instance, from
 * getInstance, keeps the resolver and the storage root found when it was built. getPkgJunkInfo is
 * the main path: queryJunkPathsOfApps fills per-app and app-less maps from the provider, then
 * resolveJunkPath swaps each stored md5 or relative path for a real path, and entries that match
 * nothing are dropped. clearPkgJunkInfo then deletes whatever path each entry holds.
 */
package com.ali.money.shield.sdk.cleaner.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.ali.money.shield.sdk.cleaner.utils.FileUtils;
import com.ali.money.shield.sdk.cleaner.utils.FutureData;
import com.ali.money.shield.sdk.cleaner.utils.StorageHelper;
import com.ali.money.shield.sdk.cleaner.utils.StorageHelper.StorageVolume;
import com.ali.money.shield.sdk.cleaner.utils.Util;
import com.ali.money.shield.sdk.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CleanerDataManager {

	/**
	 * CLEANOP_DEFAULT means no cleanop filter: queryJunkPathsOfApps only adds a "cleanop = n"
	 * condition for other values.
	 */
	public static int CLEANOP_DEFAULT = 0;
	public static int CLEANOP_FIRST = 1;
	public static int CLEANOP_SECOND = 2;

	private static CleanerDataManager instance = null;

	private ContentResolver resolver;
	private Context context;
	private String rootPath = null;

	public CleanerDataManager(Context context) {
		this.context = context;
		resolver = context.getContentResolver();
		// Every key built below is a suffix of a full path after the first rootPath.length()
		// characters, so the root must be fixed before any lookup.
		rootPath = findStorageRoot();
	}

	// Breadth-first search for the directory at the given depth whose
	// path relative to the storage root has the given md5.
	private Pair<String, String> findDirByMd5(File targetDir, String md5,
			final int depth) {
		// Two lists take turns: one holds the directories of the current level and the other
		// collects the next level. For depth 3, the first loop fills listA with level-1 dirs, i=1
		// drains listA into listB (level 2), and i=2 drains listB, checking the md5 of each
		// level-3 dir.
		LinkedList<Object> listA = new LinkedList<Object>();
		LinkedList<Object> listB = new LinkedList<Object>();
		File[] files = targetDir.listFiles();
		if (files == null) {
			return Pair.create(null, null);
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				if (1 == depth) {
					String key = files[i].toString().substring(rootPath.length());
					if (Util.toMd5(key).equals(md5))
						return Pair.create(files[i].toString(), key);
				} else
					listA.add(files[i]);
			}
		}
		// With depth 1 this loop never runs, because matches are only checked in the loop above; a
		// miss there returns the null pair.
		for (int i = 1; i < depth;) {
			File[] tmpFiles = null;
			List<Object> lastList = i % 2 == 1 ? listA : listB;
			List<Object> tmpList = i % 2 == 1 ? listB : listA;
			int tmpDeep = i + 1;
			while (!lastList.isEmpty()) {
				tmpFiles = ((File) lastList.remove(0)).listFiles();
				if (tmpFiles == null)
					continue;
				for (int j = 0; j < tmpFiles.length; j++) {
					if (tmpFiles[j].isDirectory()) {
						if (tmpDeep == depth) {
							String key = tmpFiles[j].toString()
									.substring(rootPath.length());
							if (Util.toMd5(key).equals(md5))
								return Pair.create(tmpFiles[j].toString(), key);
						} else
							tmpList.add(tmpFiles[j]);
					}
				}
			}
			i = tmpDeep;
		}
		return Pair.create(null, null);
	}

	private Pair<String, String> resolveJunkPath(String path, String rootKey,
			int depth) {
		String value = null;
		String keyFinal = null;
		File targetDir = new File(rootPath + path);
		if (depth < 0) {
			File[] files = targetDir.listFiles();
			if (files == null) {
				return Pair.create(null, null);
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					File[] tmpFiles = files[i].listFiles();
					if (tmpFiles != null) {
						for (File f : tmpFiles) {
							if (f.isDirectory()) {
								// The key uses a literal "*" in place of the child folder name, so
								// any child folder can match the same stored hash.
								String key = (files[i].getParent() + File.separator + "*"
										+ File.separator + f.getName()).substring(rootPath.length());
								if (Util.toMd5(key).equals(rootKey)) {
									return Pair.create(f.toString(), key);
								}
							}
						}
					}
				}
			}

		} else if (depth == 0) {
			value = rootPath + path;
			boolean existFile = FileUtils.isFileExist(value);
			if (!existFile) {
				// In the depth-0 case keyFinal stays null even on success; only value is set.
				value = null;
				keyFinal = null;
			}
		} else {
			Pair<String, String> pair = findDirByMd5(targetDir, rootKey, depth);
			value = pair.first;
			keyFinal = pair.second;
		}

		return Pair.create(value, keyFinal);
	}

	private String findStorageRoot() {
		List<StorageVolume> volumeInfos = StorageHelper.getVolumeInfos(context);
		String path = null;
		// If there are several non-removable volumes, the last one in the list wins; external
		// storage is the fallback when none is found.
		for (StorageVolume volumeInfo : volumeInfos) {
			if (!volumeInfo.isRemovable()) {
				path = volumeInfo.getPath();
			}
		}
		if (path == null)
			path = Environment.getExternalStorageDirectory().getPath();
		return path;
	}

	/**
	 * The context from the first call builds the instance; contexts passed in later calls are
	 * ignored.
	 */
	public static CleanerDataManager getInstance(Context context) {
		synchronized (CleanerDataManager.class) {
			if (null == instance) {
				instance = new CleanerDataManager(context);
			}
			return instance;
		}
	}

	/** The storage root that the data's folders are relative to. */
	public String getRootPath() {
		return rootPath;
	}

	/**
	 * Deletes getPath() as it stands now, so entries should hold resolved absolute paths before
	 * this is called.
	 */
	public void clearPkgJunkInfo(ArrayList<PkgJunkInfo> pkgJunkInfoList) {
		for (PkgJunkInfo pkgJunkInfo : pkgJunkInfoList) {
			File f = new File(pkgJunkInfo.getPath());
			FileUtils.deleteFile(f);
		}
	}

	/**
	 * Returns null if the query yields no cursor, an empty list if there are no rows, and after an
	 * exception the rows read so far.
	 */
	public ArrayList<PkgnameDirInfo> getAllPkgnameAndDir() {
		ArrayList<PkgnameDirInfo> result = null;
		Cursor cursor = null;
		try {
			cursor = resolver.query(CleanerProvider.ALL_PKGNAME_DIR_URI, null, null, null, null);
			if (cursor != null) {
				result = new ArrayList<PkgnameDirInfo>();
				while (cursor.moveToNext()) {
					String pkgname = cursor.getString(cursor
							.getColumnIndex("pkg"));
					String dir = cursor.getString(cursor
							.getColumnIndex("dir"));
					String name = cursor.getString(cursor
							.getColumnIndex("name"));
					PkgnameDirInfo info = new PkgnameDirInfo(pkgname, dir, name);
					result.add(info);
				}
			}
		} catch (Exception e) {
			Log.w("CleanerDataManager", "unexpected error: " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public ArrayList<ApkMarketInfo> getApkMarketInfo() {
		ArrayList<ApkMarketInfo> result = null;
		Cursor cursor = null;
		try {
			cursor = resolver.query(CleanerProvider.APK_MARKET_URI, null, null, null, null);
			if (cursor != null) {
				result = new ArrayList<ApkMarketInfo>();
				while (cursor.moveToNext()) {
					String pkgname = cursor.getString(cursor
							.getColumnIndex("pkg"));
					String path = cursor.getString(cursor
							.getColumnIndex("path"));
					String name = cursor.getString(cursor
							.getColumnIndex("name"));
					int checkExt = cursor.getInt(cursor
							.getColumnIndex("checkext"));
					ApkMarketInfo info = new ApkMarketInfo(pkgname, path, name, checkExt);
					result.add(info);
				}
			}
		} catch (Exception e) {
			Log.w("CleanerDataManager", "unexpected error: " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Unlike getAllPkgnameAndDir, zero rows gives null rather than an empty list.
	 */
	public ArrayList<String> getDirByPkgname(String pkgname) {
		String selectionArgs[] = { pkgname };
		Cursor cursor = null;
		ArrayList<String> result = null;
		try {
			cursor = resolver
					.query(CleanerProvider.DIR_BY_PKGNAME_URI, null, null, selectionArgs, null);
			if (cursor != null && cursor.getCount() > 0) {
				result = new ArrayList<String>();
				while (cursor.moveToNext()) {
					String name = cursor.getString(cursor
							.getColumnIndex("dir"));
					result.add(name);
				}
			}
		} catch (Exception e) {
			Log.w("CleanerDataManager", "unexpected error: " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public HashMap<String, ArrayList<PkgJunkInfo>> getPkgJunkInfo(
			ArrayList<String> pkgnameList) {
		HashMap<String, ArrayList<PkgJunkInfo>> pkgJunkMap = new HashMap<String, ArrayList<PkgJunkInfo>>();
		getPkgJunkInfo(pkgnameList, pkgJunkMap, null, CLEANOP_DEFAULT, null);
		return pkgJunkMap;
	}

	/**
	 * Either map may be null, and that kind of result is then skipped. Both maps are cleared and
	 * refilled, and pkgnameList may gain a "null" entry.
	 */
	public void getPkgJunkInfo(ArrayList<String> pkgnameList,
			HashMap<String, ArrayList<PkgJunkInfo>> pkgJunkMap,
			HashMap<String, ArrayList<PkgJunkInfo>> junkMap, int cleanop, FutureData future) {
		if (pkgJunkMap == null && junkMap == null) {
			return;
		}

		// After this call each entry's path holds the stored value from the provider, not yet a
		// file path.
		queryJunkPathsOfApps(pkgnameList, pkgJunkMap, junkMap, cleanop);
		// resolve each stored path to an existing directory; drop the ones that match nothing
		// pkgJunkMap
		if (pkgJunkMap != null) {
			Iterator<Map.Entry<String, ArrayList<PkgJunkInfo>>> its = pkgJunkMap.entrySet().iterator();
			while (its.hasNext()) {
				// If cancelled, entries not yet visited keep their unresolved stored paths and
				// stay in the map.
				if (future != null && future.isCancelled())
					break;
				Map.Entry<String, ArrayList<PkgJunkInfo>> entry = its.next();
				List<PkgJunkInfo> list = entry.getValue();
				// Walking backwards lets list.remove(i) drop an entry without skipping the one
				// after it.
				for (int i = list.size() - 1; i >= 0; i--) {
					final PkgJunkInfo info = list.get(i);
					// getPath() is passed as the md5 key to match; on success it is replaced by
					// the absolute path and the root-relative key is kept as the alian path.
					Pair<String, String> path = resolveJunkPath(info.getRootPath(), info.getPath(), info.getDepth());
					if (TextUtils.isEmpty(path.first)) {
						list.remove(i);
					} else {
						info.setPath(path.first);
						info.setAlianPath(path.second);
					}
				}
				if (list.size() == 0)
					its.remove();
			}
		}

		// junkMap
		if (junkMap != null) {
			Iterator<Map.Entry<String, ArrayList<PkgJunkInfo>>> its2 = junkMap.entrySet().iterator();
			while (its2.hasNext()) {
				if (future != null && future.isCancelled())
					break;
				Map.Entry<String, ArrayList<PkgJunkInfo>> entry = its2.next();
				List<PkgJunkInfo> list = entry.getValue();
				for (int i = list.size() - 1; i >= 0; i--) {
					final PkgJunkInfo info = list.get(i);
					Pair<String, String> path = resolveJunkPath(info.getRootPath(), info.getPath(), info.getDepth());
					if (TextUtils.isEmpty(path.first)) {
						list.remove(i);
					} else {
						info.setPath(path.first);
						info.setAlianPath(path.second);
					}
				}
				if (list.size() == 0)
					its2.remove();
			}
		}
	}

	/**
	 * Each result carries only the package name; dir and name are null.
	 */
	public ArrayList<PkgnameDirInfo> getPkgnameByDir(String dir) {
		String selectionArgs[] = { dir };
		Cursor cursor = null;
		ArrayList<PkgnameDirInfo> result = null;
		try {
			cursor = resolver
					.query(CleanerProvider.PKGNAME_BY_DIR_URI, null, null, selectionArgs, null);
			if (cursor != null && cursor.getCount() > 0) {
				result = new ArrayList<PkgnameDirInfo>();
				while (cursor.moveToNext()) {
					String pkgname = cursor.getString(cursor
							.getColumnIndex("pkg"));
					result.add(new PkgnameDirInfo(pkgname, null, null));
				}
			}
		} catch (Exception e) {
			Log.w("CleanerDataManager", "unexpected error: " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public void queryJunkPathsOfApps(List<String> pkgnameList,
			HashMap<String, ArrayList<PkgJunkInfo>> appList,
			HashMap<String, ArrayList<PkgJunkInfo>> listJunk, int cleanop) {
		// An empty list returns early without clearing either map.
		if (pkgnameList.size() == 0 || (appList == null && listJunk == null)) {
			return;
		}
		if (appList != null) {
			appList.clear();
		}
		if (listJunk != null) {
			listJunk.clear();
			// rows stored under the package name "null" are junk not tied to an app
			if (!pkgnameList.contains("null")) {
				// This changes the caller's list.
				pkgnameList.add("null");
			}
		}
		Cursor cursor = null;
		try {
			StringBuilder where = new StringBuilder();
			// Example: cleanop 2 with packages ["a", "null"] gives "cleanop = 2 AND
			// (pkgquery.pkg='a' OR pkgquery.pkg='null')". Single quotes in names are doubled so
			// they stay inside the SQL literal.
			if (cleanop != CLEANOP_DEFAULT) {
				where.append("cleanop = ").append(cleanop);
			}
			if (pkgnameList.size() > 0) {
				if (where.length() > 0) {
					where.append(" AND ");
				}
				where.append("(");
				for (int i = 0; i < pkgnameList.size(); i++) {
					String pkgname = pkgnameList.get(i);
					if (i > 0) {
						where.append(" OR ");
					}
					where.append("pkgquery.pkg='")
							.append(String.valueOf(pkgname).replace("'", "''")).append("'");
				}
				where.append(")");
			}

			String selection = where.toString();
			cursor = resolver.query(
					CleanerProvider.PKG_QUERY_URI,
					CleanerProvider.PKG_QUERY_PROJECTION, selection, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String pkgname = cursor.getString(cursor
							.getColumnIndex("pkg"));
					if (pkgname == null) {
						continue;
					}

					String name = cursor.getString(cursor
							.getColumnIndex("name"));
					String dir = cursor.getString(cursor
							.getColumnIndex("dir"));

					String path = cursor.getString(
							cursor.getColumnIndex("path"));
					int isdir = cursor.getInt(
							cursor.getColumnIndex("filetype"));
					int depth = cursor.getInt(cursor.getColumnIndex("deep"));
					String desc = cursor.getString(
							cursor.getColumnIndex("desc"));
					String articlelink = cursor.getString(cursor
							.getColumnIndex("alert"));
					// The parameter is reused to hold each row's own cleanop; the filter was
					// already built above.
					cleanop = cursor.getInt(cursor.getColumnIndex("cleanop"));

					HashMap<String, ArrayList<PkgJunkInfo>> map = null;
					String key = pkgname;
					// App-less rows are grouped by their "name" column instead of the package
					// name.
					if (pkgname.equals("null")) {
						if (listJunk == null)
							continue;
						key = name;
						map = listJunk;
					} else {
						if (appList == null)
							continue;
						map = appList;
					}

					// The last argument is 0 for every entry built here.
					PkgJunkInfo packagePath = new PkgJunkInfo(pkgname, dir, path, desc,
							articlelink, isdir, depth, cleanop, 0);

					ArrayList<PkgJunkInfo> list = map.get(key);
					if (list == null) {
						list = new ArrayList<PkgJunkInfo>();
						map.put(key, list);
					}
					list.add(packagePath);
				}
			}
		} catch (Exception e) {
			Log.w("CleanerDataManager", "unexpected error: " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
