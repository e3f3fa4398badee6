/*
 * Shows a full-screen Android dialog with a screenshot preview, offering either save or share
 * depending on whether the user has an fbId. Save or share queues saveRunnable or shareRunnable
 * through BirdGame.queueRunnable and dismisses; the queued task calls saveScreenshot, which writes
 * the bitmap as PNG, toasts on the UI thread and recycles the bitmap. Close instead dismisses and
 * clears the preview 500 ms later. The saving flag skips queueing while a save is under way.
 */
package garteto.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import java.io.File;

import garteto.ak.ImageUtils;
import garteto.ak.ResourceUtils;
import garteto.util.AnalyticsTracker;
import garteto.game.UserDataManager;

public class ShareDialog extends BaseDialog implements View.OnClickListener {
    Bitmap previewBitmap = null;
    /**
     * True only while saveScreenshot runs; onClick reads it to avoid queueing another save.
     */
    private boolean saving = false;

    Runnable saveRunnable = new ScreenshotSaveRunnable(this);

    Runnable shareRunnable = new ScreenshotShareRunnable(this);

    public ShareDialog(Context context, int i) {
        super(context, 2131165200);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Semi-transparent black behind the content; alpha 0x77 is 119 of 255, about 47% opacity.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        setContentView(2130903048);
        refreshButtons();
        findViewById(R.id.share_dialog_close).setOnClickListener(this);
    }

    public void refreshButtons() {
        // An empty fbId hides share and shows save; a non-empty one does the reverse. Only the
        // button made visible gets this dialog as click listener here.
        if (UserDataManager.getInstance().userInfo.fbId.equals("")) {
            findViewById(R.id.share_dialog_fb_share).setVisibility(View.GONE);
            findViewById(R.id.share_dialog_save).setOnClickListener(this);
            findViewById(R.id.share_dialog_save).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.share_dialog_fb_share).setVisibility(View.VISIBLE);
            findViewById(R.id.share_dialog_fb_share).setOnClickListener(this);
            findViewById(R.id.share_dialog_save).setVisibility(View.GONE);
        }
    }

    public void setPreview(Bitmap bitmap) {
        previewBitmap = bitmap;
        ((ImageView) findViewById(R.id.share_dialog_image)).setImageBitmap(bitmap);
    }

    public String saveScreenshot() {
        String result = null;

        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            saving = true;
            AnalyticsTracker.trackScreenshot();
            // Timestamped name of the form bird_<currentTimeMillis>.png.
            String fileName = "bird_" + System.currentTimeMillis() + ".png";
            File image = ImageUtils.saveBitmap(null, fileName, previewBitmap, BirdGame.getInstance().activity,
                    Bitmap.CompressFormat.PNG, true);
            // The returned path joins external storage, the image_dir string resource and the file
            // name; the toast below depends on saveBitmap returning a file, the path does not.
            result = Environment.getExternalStorageDirectory() + "/" + BirdGame.getInstance().activity.getResources().getString(ResourceUtils.getStringId(BirdGame.getInstance().activity, "image_dir")) + "/" + fileName;
            if (image != null) {
                BirdGame.getInstance().activity.runOnUiThread(new ScreenshotSavedToast(this));
            }
            // Recycling here means a second save of the same preview finds it recycled and returns
            // null.
            previewBitmap.recycle();
            saving = false;
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_dialog_close:
                dismiss();
                // The Handler is bound to the calling thread's looper and runs the clear 500 ms
                // later.
                new Handler().postDelayed(new PreviewClearRunnable(this), 500);
                break;
            case R.id.share_dialog_fb_share:
                if (!saving)
                    BirdGame.getInstance().queueRunnable(shareRunnable);
                dismiss();
                break;
            case R.id.share_dialog_save:
                if (!saving)
                    BirdGame.getInstance().queueRunnable(saveRunnable);
                dismiss();
                break;
        }
    }
}
