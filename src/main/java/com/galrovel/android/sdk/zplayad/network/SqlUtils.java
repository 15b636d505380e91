/*
 * Wraps SQLite reads and writes made through an SQLiteOpenHelper, and holds one shared lock so
 * that calls through this class run one at a time. Queries turn each row into a map from column
 * name to its string value and return the rows in cursor order. Conditions are built from column
 * names as equality tests joined by "and", and their values are bound from a separate argument
 * array.
 */
package com.galrovel.android.sdk.zplayad.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 数据库操作类
 *
 */
public final class SqlUtils {
	/**
	 * This object serves only as the monitor for synchronized blocks; its contents are never read.
	 */
	private static final byte[] lock = new byte[]{1}; // 多线程中多处访问数据库时的锁
	
	// 关闭并释放游标资源
	private static void closeCursor(Cursor cursor){
		if(cursor != null){
			cursor.close();
		}
	}
	
	// 将两个数组的对应项进行数据的合并，组合成ContentValues
	public static ContentValues toContentValues(String[] keys,String[] values){
		ContentValues contentValues = new ContentValues();
		// Pairs are matched by index, so values must be at least as long as keys; if a key
		// repeats, the later value replaces the earlier one.
		for (int i = 0; i < keys.length; i++) {
			contentValues.put(keys[i], values[i]);
		}
		return contentValues;
	}
	
	// 查询数据库表的所有数据
	public static List<Map<String,String>> queryAll(Context context, SQLiteOpenHelper helper, String table){
		SQLiteDatabase database;
		Cursor cursor;
		synchronized (lock) {
			database = helper.getReadableDatabase();
			// Passing null for the columns and the selection returns every column of every row.
			cursor = database.query(table, null, null, null, null, null, null);
			List<Map<String, String>> list = new ArrayList<Map<String,String>>();
			int count = cursor.getCount();
			String[] tableColumns = cursor.getColumnNames();
			for (int i = 0; i < count; i++) {
				cursor.moveToPosition(i);
				Map<String, String> map = new HashMap<String, String>();
				for (int j = 0; j < tableColumns.length; j++) {
					map.put(tableColumns[j], cursor.getString(j));
				}
				list.add(map);
			}
			closeCursor(cursor);
			return list;
		}
	}
	
	// 有条件的查询,selectionArgs对应where语句中出现?的顺序
	public static List<Map<String, String>> queryWhere(Context context, SQLiteOpenHelper helper, String table, 
			String[] selection, String[] selectionArgs){
		SQLiteDatabase database ;
		Cursor cursor ;
		synchronized (lock) {
			database = helper.getReadableDatabase();
			// selectionArgs must supply one value for each name in selection, in the same order,
			// to fill the ? placeholders.
			cursor = database.query(table, null, buildWhereClause(selection), selectionArgs, null, null, null);
			List<Map<String, String>> list = new ArrayList<Map<String,String>>();
			int count = cursor.getCount();
			String[] tableColumns = cursor.getColumnNames();
			for (int i = 0; i < count; i++) {
				cursor.moveToPosition(i);
				Map<String, String> map = new HashMap<String, String>();
				for (int j = 0; j < tableColumns.length; j++) {
					map.put(tableColumns[j], cursor.getString(j));
				}
				list.add(map);
			}
			closeCursor(cursor);
			return list;
		}
	}
	
	// 插入一行
	public static void insertRow(SQLiteOpenHelper helper, String table, ContentValues values){
		synchronized (lock) {
			helper.getWritableDatabase().insert(table, null, values);
		}
	}
	
	// 删除指定行
	public static void deleteRows(SQLiteOpenHelper helper, String table, String[] selection, String[] selectionArgs){
		synchronized (lock) {
			helper.getWritableDatabase().delete(table, buildWhereClause(selection), selectionArgs);
		}
	}
	
	// 根据参数，返回where条件语句
	private static String buildWhereClause(String[] selection){
		StringBuffer whereClause = new StringBuffer();
		// Example: {"id","type"} builds "id=? and type=? and ", and removing the trailing "and "
		// leaves "id=? and type=? ".
		for (int i = 0; i < selection.length; i++) {
			whereClause.append(selection[i]+"=? and ");
		}
		// For an empty array the start index is -4, so delete throws
		// StringIndexOutOfBoundsException.
		whereClause.delete(whereClause.length()-4, whereClause.length()); // 去除末尾的"and "
		return whereClause.toString();
	}
	 
}
