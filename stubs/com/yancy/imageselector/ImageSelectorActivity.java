/* Stand-in for the yancy image selector (outside code no registry serves): grid of the device's images or videos (MediaStore), built in code; returns the chosen file paths. */
package com.yancy.imageselector;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yancy.imageselector.bean.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageSelectorActivity extends Activity {
    private static final int REQ_STORAGE = 1;
    private static final int COLUMNS = 3;

    private ImageConfig config;
    private boolean videoMode;
    private final ArrayList<Image> items = new ArrayList<>();
    private final ArrayList<Image> selected = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final ExecutorService thumbWorker = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> thumbCache = new LruCache<>(80);
    /** False once SimpleDraweeView turns out unusable (Fresco not initialised). */
    private boolean draweeUsable = true;
    private boolean finishing;
    private int cellSize;
    private float density;

    private TextView submitView;
    private TextView previewView;
    private TextView emptyView;
    private GridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = ImageSelector.takeConfig();
        videoMode = config.mediaType == ImageConfig.MEDIA_VIDEO;
        density = getResources().getDisplayMetrics().density;
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        ImageSelection.getInstance().set(selected);
        if (Build.VERSION.SDK_INT >= 21 && config.statusBarColor != 0) {
            getWindow().setStatusBarColor(config.statusBarColor);
        }
        setContentView(buildContent());
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQ_STORAGE);
        } else {
            loadMedia();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQ_STORAGE) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        } else {
            emptyView.setText("没有读取存储的权限，无法显示相册");
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        worker.shutdownNow();
        thumbWorker.shutdownNow();
        super.onDestroy();
    }

    private int dp(float v) {
        return (int) (v * density + 0.5f);
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(config.titleBgColor);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        TextView back = barText("返回", config.titleTextColor);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView title = barText(videoMode ? "选择视频" : "选择图片", config.titleTextColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        previewView = barText("预览", config.titleSubmitTextColor);
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewSelection(0);
            }
        });
        bar.addView(previewView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        submitView = barText("完成", config.titleSubmitTextColor);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.isEmpty()) {
                    toast(videoMode ? "请选择视频" : "请选择图片");
                } else {
                    deliver();
                }
            }
        });
        bar.addView(submitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout body = new FrameLayout(this);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemTapped(items.get(position));
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return config.previewEnabled && preview(items.get(position));
            }
        });
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (config.loader == null) return;
                if (state == SCROLL_STATE_FLING) config.loader.pause();
                else config.loader.resume();
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        body.addView(grid);

        emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(0xff999999);
        emptyView.setText("加载中...");
        body.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        refreshBar();
        return root;
    }

    private TextView barText(String text, int color) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(dp(14), 0, dp(14), 0);
        return tv;
    }

    private void refreshBar() {
        submitView.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        submitView.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + "/" + config.maxSize + ")");
        previewView.setVisibility(config.previewEnabled && config.multiSelect && !videoMode && !selected.isEmpty()
                ? View.VISIBLE : View.GONE);
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void loadMedia() {
        final Context app = getApplicationContext();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Image> found = queryMedia(app);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        items.clear();
                        items.addAll(found);
                        adapter.notifyDataSetChanged();
                        emptyView.setText(videoMode ? "没有找到视频" : "没有找到图片");
                        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    private ArrayList<Image> queryMedia(Context context) {
        ArrayList<Image> list = new ArrayList<>();
        Uri uri = videoMode ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = videoMode
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.MIME_TYPE};
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path == null) continue;
                String mime = c.getString(3);
                if (config.excludeGif && ("image/gif".equalsIgnoreCase(mime) || path.toLowerCase(Locale.US).endsWith(".gif"))) {
                    continue;
                }
                File f = new File(path);
                if (!f.isFile() || f.length() == 0) continue;
                list.add(new Image(path, c.getString(1), c.getLong(2), videoMode, videoMode ? c.getLong(4) : 0));
            }
        } catch (RuntimeException e) { // e.g. SecurityException without the storage permission
            android.util.Log.w("ImageSelector", "media query failed", e);
        } finally {
            if (c != null) c.close();
        }
        return list;
    }

    private void onItemTapped(Image image) {
        if (!config.multiSelect) {
            selected.clear();
            selected.add(image);
            ImageSelection.getInstance().set(selected);
            deliver();
            return;
        }
        if (selected.contains(image)) {
            selected.remove(image);
        } else if (selected.size() >= config.maxSize) {
            toast("最多只能选择" + config.maxSize + (videoMode ? "个视频" : "张图片"));
            return;
        } else {
            selected.add(image);
        }
        ImageSelection.getInstance().set(selected);
        refreshBar();
        adapter.notifyDataSetChanged();
    }

    /** Long press: a video opens the video preview; a selected image previews the selection from it. */
    private boolean preview(Image image) {
        if (image.isVideo) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(ImageSelector.EXTRA_VIDEO_BEAN, image);
            return startPreview(new Intent(ImageSelector.ACTION_VIDEO_PREVIEW)
                    .putExtra(ImageSelector.EXTRA_VIDEO_BUNDLE, bundle));
        }
        int index = selected.indexOf(image);
        return index >= 0 && previewSelection(index);
    }

    private boolean previewSelection(int index) {
        return startPreview(new Intent(ImageSelector.ACTION_IMAGE_PREVIEW)
                .putExtra(ImageSelector.EXTRA_PREVIEW_INDEX, index));
    }

    private boolean startPreview(Intent intent) {
        intent.setPackage(getPackageName());
        if (intent.resolveActivity(getPackageManager()) == null) {
            toast("无法预览");
            return false;
        }
        startActivity(intent);
        return true;
    }

    /** Returns the selection (cropped first if configured) to the caller. */
    private void deliver() {
        if (finishing) return;
        finishing = true;
        final ArrayList<Image> chosen = new ArrayList<>(selected);
        if (!config.crop || videoMode) {
            finishWith(pathsOf(chosen));
            return;
        }
        final File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < chosen.size(); i++) {
                    File out = new File(dir, "imageselector_crop_" + System.currentTimeMillis() + "_" + i + ".jpg");
                    paths.add(cropImage(chosen.get(i).path, out));
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        finishWith(paths);
                    }
                });
            }
        });
    }

    private static ArrayList<String> pathsOf(ArrayList<Image> images) {
        ArrayList<String> paths = new ArrayList<>();
        for (Image image : images) paths.add(image.path);
        return paths;
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(ImageSelector.EXTRA_RESULT, paths);
        data.putExtra(ImageSelector.EXTRA_TYPE, videoMode ? ImageConfig.MEDIA_VIDEO : ImageConfig.MEDIA_IMAGE);
        if (config.openTag != null) data.putExtra(ImageSelector.EXTRA_TAG, config.openTag);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Centre crop to aspectX:aspectY, scaled to fit outputX x outputY; the original path if it fails. */
    private String cropImage(String path, File out) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) return path;
            int limit = Math.max(config.outputX, config.outputY) * 2;
            int sample = 1;
            while (Math.min(opts.outWidth, opts.outHeight) / (sample * 2) >= limit) sample *= 2;
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap src = BitmapFactory.decodeFile(path, opts);
            if (src == null) return path;
            int rotation = 0;
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: rotation = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: rotation = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: rotation = 270; break;
                default: break;
            }
            int w = src.getWidth(), h = src.getHeight();
            if (rotation == 90 || rotation == 270) {
                int t = w; w = h; h = t;
            }
            float aspect = config.aspectX > 0 && config.aspectY > 0 ? (float) config.aspectX / config.aspectY : (float) w / h;
            int cw = w, ch = Math.round(w / aspect);
            if (ch > h) {
                ch = h;
                cw = Math.round(h * aspect);
            }
            float scale = Math.min(1f, Math.min((float) config.outputX / cw, (float) config.outputY / ch));
            Matrix m = new Matrix();
            m.postRotate(rotation);
            Bitmap upright = rotation == 0 ? src : Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
            Bitmap cropped = Bitmap.createBitmap(upright, (w - cw) / 2, (h - ch) / 2, cw, ch);
            Bitmap result = scale < 1f ? Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cw * scale)),
                    Math.max(1, Math.round(ch * scale)), true) : cropped;
            FileOutputStream os = new FileOutputStream(out);
            try {
                result.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                os.close();
            }
            return out.getAbsolutePath();
        } catch (Exception | OutOfMemoryError e) {
            android.util.Log.w("ImageSelector", "crop failed for " + path, e);
            return path;
        }
    }

    /** Square grid cell. */
    private static final class Cell extends FrameLayout {
        View thumb;
        TextView check;
        TextView duration;

        Cell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    private final class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Cell cell = convertView instanceof Cell ? (Cell) convertView : newCell();
            Image image = items.get(position);
            bindThumb(cell.thumb, image);
            boolean isSelected = selected.contains(image);
            cell.thumb.setAlpha(isSelected ? 0.6f : 1f);
            if (config.multiSelect) {
                cell.check.setVisibility(View.VISIBLE);
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(isSelected ? 0xff1aad19 : 0x55000000);
                bg.setStroke(dp(1.5f), Color.WHITE);
                cell.check.setBackground(bg);
                cell.check.setText(isSelected ? String.valueOf(selected.indexOf(image) + 1) : "");
            } else {
                cell.check.setVisibility(View.GONE);
            }
            if (image.isVideo) {
                long s = image.duration / 1000;
                cell.duration.setText(String.format(Locale.US, "%d:%02d", s / 60, s % 60));
                cell.duration.setVisibility(View.VISIBLE);
            } else {
                cell.duration.setVisibility(View.GONE);
            }
            return cell;
        }

        private Cell newCell() {
            Context ctx = ImageSelectorActivity.this;
            Cell cell = new Cell(ctx);
            cell.setBackgroundColor(0xffeeeeee);
            View thumb = null;
            if (draweeUsable) {
                try {
                    thumb = new SimpleDraweeView(ctx);
                } catch (RuntimeException e) { // Fresco not initialised
                    draweeUsable = false;
                }
            }
            if (thumb == null) {
                ImageView iv = new ImageView(ctx);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumb = iv;
            }
            cell.thumb = thumb;
            cell.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            cell.check = new TextView(ctx);
            cell.check.setGravity(Gravity.CENTER);
            cell.check.setTextColor(Color.WHITE);
            cell.check.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            FrameLayout.LayoutParams cl = new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.END);
            cl.setMargins(0, dp(6), dp(6), 0);
            cell.addView(cell.check, cl);

            cell.duration = new TextView(ctx);
            cell.duration.setTextColor(Color.WHITE);
            cell.duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            cell.duration.setShadowLayer(2, 0, 1, Color.BLACK);
            FrameLayout.LayoutParams dl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            dl.setMargins(0, 0, dp(6), dp(4));
            cell.addView(cell.duration, dl);
            return cell;
        }
    }

    private void bindThumb(View view, final Image image) {
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView drawee = (SimpleDraweeView) view;
            if (config.loader != null) {
                config.loader.displayImage(this, image.path, drawee, cellSize, cellSize);
            } else {
                drawee.setImageURI(Uri.fromFile(new File(image.path)));
            }
            return;
        }
        final ImageView iv = (ImageView) view;
        iv.setTag(image.path);
        Bitmap cached = thumbCache.get(image.path);
        iv.setImageBitmap(cached);
        if (cached != null) return;
        thumbWorker.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bmp = decodeThumb(image);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bmp == null) return;
                        thumbCache.put(image.path, bmp);
                        if (image.path.equals(iv.getTag())) iv.setImageBitmap(bmp);
                    }
                });
            }
        });
    }

    private Bitmap decodeThumb(Image image) {
        try {
            if (image.isVideo) {
                return ThumbnailUtils.createVideoThumbnail(image.path, MediaStore.Video.Thumbnails.MINI_KIND);
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.path, opts);
            int sample = 1;
            while (Math.min(opts.outWidth, opts.outHeight) / (sample * 2) >= cellSize) sample *= 2;
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            return BitmapFactory.decodeFile(image.path, opts);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }
}
