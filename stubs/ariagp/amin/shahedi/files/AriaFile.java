// Stand-in for the file add-on library's AriaFile: a file's path from its folder and name.
package ariagp.amin.shahedi.files;

import java.io.File;

public class AriaFile {
	private File file;

	public void initialize(String dir, String name) {
		file = new File(dir, name);
	}

	public String GetPath() {
		return file.getPath();
	}
}
