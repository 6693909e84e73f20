/*
 * Prepares a file in a folder under external storage and runs two commands through Runtime.exec.
 * It creates the folder if missing, deletes any earlier file, and appends the file's path to the
 * second command.
 */
package mobile.morgan.launcher;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.strings.StringDecoder;

public class Logcat {
	
	public static void saveLog()
    {
        File rootPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
        		+ StringDecoder.decode(-891250949997354107L));

        String log = new SimpleDateFormat(StringDecoder.decode(-891251096026242171L),
                Locale.getDefault()).format(new Date());
        String curDate = new SimpleDateFormat(StringDecoder.decode(-891251143270882427L),
                Locale.getDefault()).format(new Date());

        File file = new File(rootPath, StringDecoder.decode(-891251181925588091L));


        // mkdir creates only the last path level, so the parent directories must already exist.
        if (!rootPath.exists()) {
            rootPath.mkdir();
        }

        if (file.exists()) {
            file.delete();
        }

        try {
            Process process;
            // exec starts each process and returns at once, so this method neither waits for
            // either command nor reads its result.
            Runtime.getRuntime().exec(StringDecoder.decode(-891251229170228347L));
            process = Runtime.getRuntime().exec(StringDecoder.decode(-891251272119901307L) + file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
