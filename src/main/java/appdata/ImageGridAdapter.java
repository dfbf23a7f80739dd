package appdata;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.valsania.datastruct.MediaMetaInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;

/**
 * The older screens' video tools: the ffmpeg and ffprobe programs that the app downloads into its
 * data folder (the video plugin), and what the platform tells of a video file.
 */
public final class ImageGridAdapter {
    private ImageGridAdapter() {
    }

    private static File tool(Context context, String name) {
        return new File(context.getApplicationInfo().dataDir, name);
    }

    /** Makes the downloaded tool runnable, when it is there. */
    public static void prepareTool(Context context, String name) {
        File file = tool(context, name);
        if (file.exists()) file.setExecutable(true);
    }

    /** 1 when the tool is there and runnable, -1 when not. */
    public static int checkTool(Context context, String name) {
        File file = tool(context, name);
        return file.exists() && file.canExecute() ? 1 : -1;
    }

    /**
     * Converts the video at input into an MP4 of width x height at output, the first secs seconds
     * of it (0: all), with the ffmpeg tool; returns when it has ended.
     */
    public static void compressVideo(Context context, String input, String output, int secs, int width, int height)
            throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(tool(context, "ffmpeg").getAbsolutePath());
        command.add("-y");
        command.add("-i");
        command.add(input);
        if (secs > 0) {
            command.add("-t");
            command.add(String.valueOf(secs));
        }
        command.add("-vf");
        command.add("scale=" + width + ":" + height);
        command.add(output);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
        int status = process.waitFor();
        if (status != 0) throw new IOException("ffmpeg exited with status " + status);
    }

    /** The video's picture size and length, or null when the platform can't read it. */
    public static MediaMetaInfo getMediaMetaInfo(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            MediaMetaInfo info = new MediaMetaInfo();
            info.width = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.secs = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            return info;
        } catch (RuntimeException e) {
            JsonUtils.logException(e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                JsonUtils.logException(e);
            }
        }
    }

    private static int number(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Opens the video in the device's video player. */
    public static void playVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), "video/mp4");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
