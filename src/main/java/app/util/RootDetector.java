/*
 * Decides whether the device looks rooted by running three checks in order and stopping at the
 * first positive. The checks are a marker in the build tags, the existence of any of ten file
 * paths, and whether a command prints any output. runCommand starts that process and collects its
 * standard output lines.
 */
package app.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class RootDetector {
    public static boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains(StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }
        String[] paths = {
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, "")
        };
        // A security or other exception from File.exists is printed and skips the remaining paths,
        // falling through to the command check.
        try {
            for (int i = 0; i < paths.length; i++) {
                if (new File(paths[i]).exists()) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ArrayList<String> output = runCommand(new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")});
        // Null (the command could not start) and empty output both mean not rooted, while a single
        // printed line is enough for true.
        return output != null && output.size() > 0;
    }
    
    // Runs the command and collects every line it prints; null if it cannot be started.
    private static ArrayList<String> runCommand(String[] args) {
        ArrayList<String> list = new ArrayList<String>();
        Process exec;
        try {
            exec = Runtime.getRuntime().exec(args);
        }
        catch (Exception ex) {
            return null;
        }
        final BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(exec.getOutputStream()));
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
        try {
            // readLine blocks until the process closes its output. A read error keeps the lines
            // gathered so far instead of discarding them.
            while (true) {
                final String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                list.add(line);
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
        // The process is destroyed only after its output is read. Its error stream is never read,
        // so only standard output affects the result.
        exec.destroy();
        return list;
    }
}
