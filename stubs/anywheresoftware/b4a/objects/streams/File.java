// Stand-in for the runtime's File keyword: the app's internal folder and plain file operations.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import anywheresoftware.b4a.BA;

public class File {
	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public static boolean getExternalWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Plain paths only; the runtime's File also accepts its assets folder, read from the APK.
	 */
	public static boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}

	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	public static String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).toString();
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		Files.copy(new java.io.File(dirSource, fileSource).toPath(), new java.io.File(dirTarget, fileTarget).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
	}
}
