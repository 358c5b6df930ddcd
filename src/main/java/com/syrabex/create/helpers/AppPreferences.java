package com.syrabex.create.helpers;

/**
 * The name the app's screens use for the preference store. The store itself is ProgramInfo: its
 * SharedPreferences files are static, so every AppPreferences reads and writes the same data.
 */
public class AppPreferences extends ProgramInfo {
}
