package garteto.path;

import android.graphics.Matrix;
import android.graphics.Path;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a path from text with one point "x y" per line; a blank line ends a stroke and lines
 * starting with # are comments. The first point of a stroke moves, the others draw lines.
 */
public class PathLoader {

	/**
	 * The path of the last load.
	 */
	public static Path sharedPath = null;

	/**
	 * Reads the points from is, closes it and puts the path, moved by transform when that is not
	 * null, into sharedPath.
	 */
	public void load(InputStream is, Matrix transform) {
		Path path = new Path();
		boolean newStroke = true;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// Several blank lines in a row start just one new stroke.
				if (line.length() == 0) {
					newStroke = true;
				} else if (!line.startsWith("#")) {
					// A point line needs at least two numbers; any further fields are ignored.
					String[] xy = line.split("\\s+");
					float x = Float.parseFloat(xy[0]);
					float y = Float.parseFloat(xy[1]);
					if (newStroke) {
						path.moveTo(x, y);
						newStroke = false;
					} else {
						path.lineTo(x, y);
					}
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The finished path is moved once as a whole.
		if (transform != null) {
			path.transform(transform);
		}
		sharedPath = path;
	}
}
