package rennebex;

import android.app.Application;
import android.media.projection.MediaProjection;
import android.os.Environment;

import java.io.File;

public class LSApplication extends Application {
    private MediaProjection projection = null;
    private String directory;

    @Override
    public void onCreate() {
        super.onCreate();

        // Creates the LongScreenshot folder on external storage at startup. A mkdirs failure is
        // ignored.
        directory = Environment.getExternalStorageDirectory() + "/LongScreenshot/";
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
