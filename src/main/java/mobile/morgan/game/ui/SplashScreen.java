/*
 * Builds the splash overlay. It chooses the full or lite layout by quality, starts a looping video
 * from a path under SettingsExporter.storageRoot, and fades the layout in over three seconds.
 * updateDiskSpace shows free external storage in megabytes. Once per process, it also opens an
 * ErrorDialog when that figure drops below 1028.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialogs.ErrorDialog;
import mobile.morgan.game.R;
import app.net.SettingsExporter;
import panel.TapAndHoldListener;

public final class SplashScreen {
    public final ConstraintLayout layout;
    public final TextView progressText;
    public final TextView statusText;
    public final VideoView videoView;
    public final Activity activity;
    public final TextView diskSpaceText;
    /**
     * Static, so the low-disk dialog appears at most once per process, however many splash screens
     * are built.
     */
    public static boolean lowDiskWarned;

    public SplashScreen(Activity activity, int quality) {
        this.activity = activity;
        ConstraintLayout.LayoutParams layoutParams;

        // Quality 1 selects the full layout and any other value the lite one; both fill the
        // parent.
        if (quality == 1) {
            this.layout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_splashgame, null);
            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        } else {
            this.layout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_splashgame_lite, null);
            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        }

        activity.addContentView(this.layout, layoutParams);
        this.progressText = this.layout.findViewById(R.id.splashprog);
        this.statusText = this.layout.findViewById(R.id.progstatus);
        this.diskSpaceText = this.layout.findViewById(R.id.diskspace);
        this.videoView = this.layout.findViewById(R.id.splash_video);
        // The listener is set before the path so looping is turned on when the player becomes
        // prepared.
        this.videoView.setOnPreparedListener(new LoopingPreparedListener());
        this.videoView.setVideoPath(SettingsExporter.storageRoot + app.strings.StringDecoder.decode(-891241213306494075L));
        this.videoView.start();
        this.layout.setOnClickListener(new TapAndHoldListener(1, activity));
        // Alpha starts at 0 so animate() fades the layout from invisible to opaque over 3000 ms.
        this.layout.setAlpha(0.0f);
        this.layout.animate().alpha(1.0f).setDuration(3000L).setListener(new SplashFadeInListener());
    }

    public final void updateDiskSpace() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long blockSizeLong = statFs.getBlockSizeLong();
        long availableBlocksLong = statFs.getAvailableBlocksLong();
        // Multiplying as longs avoids int overflow, and division by 1048576 truncates to whole
        // megabytes. For example, 4096-byte blocks times 300000 available gives 1228800000 bytes,
        // or 1171.
        long availableMB = (blockSizeLong * availableBlocksLong) / 1048576L;
        this.diskSpaceText.setText(String.format(app.strings.StringDecoder.decode(-891241346450480251L), availableMB));
        // The threshold is strict: 1027 warns and 1028 does not. The flag is set after showing, so
        // later calls skip the dialog.
        if (availableMB < 1028 && !lowDiskWarned) {
            ErrorDialog dialog = new ErrorDialog(activity);
            dialog.show();
            dialog.setMessage(app.strings.StringDecoder.decode(-891241372220284027L));
            lowDiskWarned = true;
        }
    }
}
