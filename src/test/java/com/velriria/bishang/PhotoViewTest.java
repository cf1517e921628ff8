/*
 * Tests of the picture viewer opened from two places: a task's example picture, tapped on the
 * detail screen by a user who has not signed up, and a submitted proof picture, tapped on the
 * result screen. Each test checks the type and imageUrl extras of the viewer's intent, then starts
 * the viewer from that intent and presses save. Test data is made through server requests. The
 * proof picture is uploaded with OkHttp as a multipart form.
 */
package com.velriria.bishang;

import static com.velriria.bishang.WorkerTaskTest.frame;
import static com.velriria.bishang.WorkerTaskTest.shown;
import static com.velriria.bishang.WorkerTaskTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.velriria.bishang.ui.me.MyTaskActivity;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;
import com.velriria.bishang.ui.task.TaskResultActivity;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.ui.PhotoViewActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** The image viewer: a task's example pictures (blurred before signing up) and a proof picture (saved). */
public class PhotoViewTest extends AppTestBase {

    @Test
    public void beforeSigningUpAnExampleOpensBlurredAndIsNotSaved() throws InterruptedException {
        // The task belongs to a fresh user while a different user is signed in, so the detail
        // screen shows it before signing up. Its two example paths are stored without a leading
        // slash.
        String task = newTask(newUser(newPhone()), "模糊的示例", "uploads/a.png,uploads/b.png");
        signedInUser();
        TaskDetailActivity.open(task, TaskDetailActivity.SHOWTASK, "");
        Intent view = openExample(shown(TaskDetailActivity.class));
        assertEquals("1", view.getStringExtra("type"));
        // The viewer URL joins the picture base URL and the stored path with a slash:
        // "uploads/a.png" becomes basePicUrl + "/uploads/a.png".
        assertEquals(RetrofitManager.basePicUrl + "/uploads/a.png", view.getStringExtra("imageUrl"));

        Activity p = Robolectric.buildActivity(PhotoViewActivity.class, view).setup().get();
        click(p.findViewById(R.id.save));
        // For type "1" the save tap must do nothing. The test gives background work real time,
        // then drains the main looper before checking that no toast appeared.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aProofPictureOpensClearIsSavedToTheGalleryAndATapCloses() throws IOException {
        String order = MyTaskTest.signUp(newTask(newUser(newPhone()), "保存截图"), signedInUser());
        String pic = uploaded(WorkerTaskTest.picture());
        // The signed-up user submits proof text and the uploaded picture for the order, so the
        // result screen has one proof picture.
        post("task/examine", "or_examine_con", "我的昵称", "or_examine_img", pic, "or_id", order);
        MyTaskActivity.open();
        MyTaskActivity a = Robolectric.buildActivity(MyTaskActivity.class, started(MyTaskActivity.class)).setup().get();
        click(MyTaskTest.row(a, 2).findViewById(R.id.contentItem));
        Activity r = Robolectric.buildActivity(TaskResultActivity.class, started(TaskResultActivity.class)).setup().get();
        RecyclerView proof = r.findViewById(R.id.imageContainer);
        // The proof list fills after a load. Tapping before it holds its one item would find no
        // holder.
        waitFor(() -> proof.getAdapter().getItemCount() == 1);
        frame();
        proof.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = started(PhotoViewActivity.class);
        assertEquals("0", view.getStringExtra("type"));
        // The uploaded path is used exactly as the server answered it, with no slash added.
        assertEquals(RetrofitManager.basePicUrl + pic, view.getStringExtra("imageUrl"));

        Activity p = Robolectric.buildActivity(PhotoViewActivity.class, view).setup().get();
        click(p.findViewById(R.id.save));
        waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The first path handed to the media scanner is the saved file. It must sit in the public
        // Pictures folder and hold bytes.
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), saved.getParentFile());
        assertTrue(saved.length() > 0);
        // A tap on the picture itself finishes the viewer.
        click(p.findViewById(R.id.photo_view));
        assertTrue(p.isFinishing());
    }

    /** A picture uploaded to the server as the app uploads one (multipart, index/do_uploads); answers its path. */
    private static String uploaded(File f) throws IOException {
        // The part name images[0], the file name and the PNG type follow the form the app uploads.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("images[0]", f.getName(), RequestBody.create(MediaType.parse("image/png"), f)).build();
        Request request = new Request.Builder().url(server.url() + "/index/do_uploads").post(body).build();
        // execute runs the call synchronously on this thread. The answer's "data" field holds the
        // stored path.
        String json = new OkHttpClient().newCall(request).execute().body().string();
        return new JsonParser().parse(json).getAsJsonObject().get("data").getAsString();
    }

    /** Taps the first step's example picture; answers the viewer's intent. */
    private static Intent openExample(Activity detail) {
        RecyclerView steps = detail.findViewById(R.id.taskLl);
        // The lookup starts from the first holder's item, so it finds step 0's picture and not
        // that of a later step.
        steps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView).performClick();
        return started(PhotoViewActivity.class);
    }
}
