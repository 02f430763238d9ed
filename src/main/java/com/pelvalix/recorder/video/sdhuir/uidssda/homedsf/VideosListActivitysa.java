/*
 * Lists the .mp4 files in a screenrecorder folder at the root of external storage as a two-column
 * grid, rescanning on every resume and every swipe-to-refresh. refresh lists the folder on the UI
 * thread and passes the matching files to a new GetVideosAsync. In the background that task builds
 * a VideoBean with a thumbnail per file. Back on the UI thread it sorts them, fills the
 * RecyclerView or shows the empty message, and stops the spinner it turned on in onPreExecute.
 * Back press and the left icon both close the screen through ADAdapter.showThenDoSth with a
 * CloseActivityAction.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvalix.recorder.video.sdhuir.adapterffq.VideoBean;
import com.pelvalix.recorder.video.sdhuir.adapterffq.VideoRecyclerAdapter;
import com.pelvalix.recorder.video.sdhuir.uidssda.BaseActivity;
import com.video.chat.sweeted.iouayt.ADAdapter;
import com.video.chat.sweeted.iouayt.ADSize;
import com.video.chat.sweeted.iouayt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

public class VideosListActivitysa extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {

    public ArrayList<VideoBean> videosList = new ArrayList<>();
    /**
     * Looked up by id in initData after setContentView.
     */
    public TextView message,tv_title;
    public RecyclerView videoRV;
    public ImageView iv_back;
    public RelativeLayout relativeLayout;
    public SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Only wires views, listeners and the banner. The scan itself starts from onResume or a pull.
     */
    @Override
    public void initData() {
        setContentView(R.layout.activity_videos_list);
        message = findViewById(R.id.message_tv);
        tv_title = findViewById(R.id.tv_title);
        videoRV = findViewById(R.id.videos_rv);
        iv_back = findViewById(R.id.iv_left);

        tv_title.setText(getString(R.string.videos_list_title));
        iv_back.setOnClickListener(this);
        relativeLayout = findViewById(R.id.banner);
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        ADAdapter.loadBanner("NATIVE_VideosList", ADSize.SMALL,relativeLayout);

    }



    @Override
    public void onResume() {
        super.onResume();
        // Rescanning on each resume picks up recordings made while the screen was in the
        // background.
        refresh();
    }

    @Override
    public void onBackPressed() {
        // Back press closes the screen the same way as the left icon, through a
        // CloseActivityAction.
        ADAdapter.showThenDoSth("INSERT_VideosList", new CloseActivityAction(VideosListActivitysa.this));
    }

    @Override
    public void onRefresh() {
        refresh();
    }


    /**
     * Each scan fills and returns a list of its own, so scans started by pull and by resume don't
     * mix.
     */
    public final void refresh() {
        videosList.clear();
        if (videosList.isEmpty()) {
            // When the folder is absent and cannot be made, or is not a directory, filePathList
            // stays empty. The task still runs with an empty array and ends in the empty message.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "screenrecorder");
            if (!file.exists()) {
                file.mkdirs();
            }
            File[] fileList;
            ArrayList<File> filePathList = new ArrayList<>();
            if (file.isDirectory() && file.exists()) {
                fileList = file.listFiles();
                List<File> videoFiles = new ArrayList<>();
                // Keeps plain files ending in .mp4. For example, a.mp4, b.txt and a subfolder
                // named x.mp4 leave only a.mp4.
                for (File child : fileList) {
                    if (!child.isDirectory() && isVideoFile(child.getPath()))
                        videoFiles.add(child);
                }
                fileList = new File[videoFiles.size()];
                fileList = videoFiles.toArray(fileList);
                filePathList.addAll(Arrays.asList(fileList));
            }
            // A fresh task is needed per refresh, since an AsyncTask instance can be executed only
            // once.
            GetVideosAsync getVideosAsync = new GetVideosAsync();
            fileList = new File[filePathList.size()];
            fileList = filePathList.toArray(fileList);
            // As the only varargs argument, the array reaches doInBackground as fileArrays[0]. Each
            // refresh creates a new cached thread pool.
            getVideosAsync.executeOnExecutor(Executors.newCachedThreadPool(), fileList);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                ADAdapter.showThenDoSth("INSERT_VideosList", new CloseActivityAction(VideosListActivitysa.this));
                break;
        }
    }


    /**
     * Case-sensitive suffix test: clip.mp4 passes, while clip.MP4 and clip.mp4.tmp do not.
     */
    public static boolean isVideoFile(String path) {
        return path.endsWith(".mp4");
    }

    /**
     * Each call installs a new two-column grid layout manager and a new adapter over the given
     * list. setHasFixedSize tells RecyclerView that adapter changes don't alter its own size.
     */
    public static void showVideos(VideosListActivitysa activity, ArrayList<VideoBean> list) {
        activity.videoRV.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(activity, 2);
        activity.videoRV.setLayoutManager(mLayoutManager);
        VideoRecyclerAdapter adapter = new VideoRecyclerAdapter(activity, list);
        activity.videoRV.setAdapter(adapter);
    }

    /**
     * Runs off the UI thread, building one VideoBean per matching file with its first frame as
     * thumbnail.
     */
    public class GetVideosAsync extends AsyncTask<File[], Integer, ArrayList<VideoBean>> {
        /**
         * Set from the first vararg at the start of doInBackground.
         */
        public File[] files;

        public GetVideosAsync() {
        }

        /**
         * 后台执行，比较耗时的操作都可以放在这里
         * 注意这里不能直接操作UI，此方法在后台线程执行，完成任务时,通过return或publishProgress 这两个方法将return的值或参数传递到下面两个ui线程的方法中
         */
        @Override
        public ArrayList<VideoBean> doInBackground(File[]... fileArrays) {
            try {
                ArrayList<VideoBean> found = new ArrayList<>();
                files = fileArrays[0];
                // i is the file's index in the input array and is published after each added
                // video, so skipped entries leave gaps in the published values.
                for (int i = 0; i < files.length; i++) {
                    File temp = files[i];
                    if (!temp.isDirectory()) {
                        if (isVideoFile(temp.getPath())) {
                            // First frame of the video as thumbnail, null if it cannot be read
                            Bitmap thumbnail = null;
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                // A failed read is only logged, and the file is still listed below
                                // with a null thumbnail.
                                retriever.setDataSource(temp.getPath());
                                thumbnail = retriever.getFrameAtTime();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    // release sits in finally so the retriever is freed even after
                                    // a failed read. A failure to release is only logged, so the
                                    // loop goes on.
                                    retriever.release();
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }
                            // File.lastModified returns 0 when the time can't be read, giving a
                            // date at the epoch.
                            found.add(new VideoBean(temp.getName(), temp, thumbnail,
                                    new Date(temp.lastModified())));
                            publishProgress(i);
                        }
                    }

                }

                return found;
            } catch (Throwable thrown) {
                // Rethrows the throwable unchanged, checked or not. No list is returned, so
                // onPostExecute does not run for this task.
                throw sneakyThrow(thrown);
            }
        }

        /**
         * 这里的Intege参数对应AsyncTask中的第二个参数
         * 在doInBackground方法当中，，每次调用publishProgress方法都会触发onProgressUpdate执行
         * onProgressUpdate是在UI线程中执行
         */
        @Override
        public void onProgressUpdate(Integer... values) {
            // Runs on the UI thread once per publishProgress, but shows nothing for progress.
            super.onProgressUpdate(values);

        }

        /**
         * 后台任务结束以后调用，这里的返回结果参数对应AsyncTask中的第三个参数(也就是接收doInBackground的返回值)
         * 在这个方法中可以对UI进行操作
         */
        @Override
        public void onPostExecute(ArrayList<VideoBean> result) {

            // With no videos, the grid is hidden and the message view shown in its place.
            if (result.isEmpty()) {
                videoRV.setVisibility(View.GONE);
                message.setVisibility(View.VISIBLE);
            } else {
                // Reverse of VideoBean's natural ordering.
                Collections.sort(result, Collections.<VideoBean>reverseOrder());


                {
                    // Inserts a header entry, VideoBean(true, date), before the first item and
                    // before each item whose day differs from the last header's day.
                    ArrayList<VideoBean> temp = new ArrayList<VideoBean>();
                    // This initial value is always replaced at i == 0, before any comparison uses
                    // it.
                    Date lastDate = new Date();
                    for (int i = 0; i < result.size(); i++) {
                        VideoBean current = result.get(i);
                        // Example: items at 10:00 and 09:00 on one day and 23:00 the day before
                        // give header, item, item, header, item.
                        if (i == 0) {
                            temp.add(new VideoBean(true, current.lastModified));
                            temp.add(current);
                            lastDate = current.lastModified;
                        } else {
                            // Compared with the day of the last header, not of the previous item,
                            // because lastDate changes only when a header is added.
                            Date currentCameFromDay = current.lastModified;
                            Calendar c1 = toCalendar(lastDate.getTime());
                            Calendar c2 = toCalendar(currentCameFromDay.getTime());
                            long diff = c1.getTimeInMillis() - c2.getTimeInMillis();
                            // Both calendars are at local midnight, so the flag is true when the
                            // days differ, even across a 23-hour day when the clocks change.
                            boolean newDay = diff != 0;
                            if (newDay) {
                                temp.add(new VideoBean(true, current.lastModified));
                                lastDate = current.lastModified;
                            }
                            temp.add(current);
                        }
                    }
                    showVideos(VideosListActivitysa.this, temp);
                    showVideos(VideosListActivitysa.this, result);
                }


                videoRV.setVisibility(View.VISIBLE);
                message.setVisibility(View.GONE);
            }
            // Stops the spinner that onPreExecute started, in both branches.
            swipeRefreshLayout.setRefreshing(false);


        }

        /**
         * 这个方法在doInBackground执行之前执行，在主线程当中执行
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the scan, so a refresh triggered by resume shows the
            // spinner as well as a pull does.
            swipeRefreshLayout.setRefreshing(true);
        }


        /**
         * Truncates to local midnight in the default time zone. For example, 23:45 and 00:10 the
         * next morning give midnights one day apart.
         */
        public final Calendar toCalendar(long timestamp) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar;
        }

        // Rethrows any throwable, checked or not, without declaring it
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

}
