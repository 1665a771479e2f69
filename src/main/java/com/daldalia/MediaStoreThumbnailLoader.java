/*
 * Loads media-store content URIs for the image pipeline, returning either a system thumbnail
 * bitmap or the raw data stream. canHandle accepts only content-scheme URIs whose authority is the
 * media store. load reads the row's orientation, uses the MIME type to tell video from image, and
 * maps the requested size to the smallest thumbnail bucket that fits. The orientation and the disk
 * data source are attached to every result.
 */
package com.daldalia;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

/**
 * 系统媒体缩略图数据加载
 */
final class MediaStoreThumbnailLoader extends ThumbnailLoader {

    /**
     * Holds a single column, so queryOrientation reads the value at index 0.
     */
    private static final String[] projection = new String[]{
            MediaStore.MediaColumns.ORIENTATION
    };

    MediaStoreThumbnailLoader(Context context) {
        super(context);
    }

    /**
     * Returns the first row's orientation. It returns 0 when the cursor is null or empty, or when
     * the query throws a RuntimeException. The finally block closes the cursor on every path.
     */
    private static int queryOrientation(ContentResolver resolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (RuntimeException e) {
            // 查询失败时使用默认方向 0
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    @Override
    public final boolean canHandle(Request request) {
        Uri u = request.uri;
        return ContentResolver.SCHEME_CONTENT.equals(u.getScheme())
                && MediaStore.AUTHORITY.equals(u.getAuthority());
    }

    @Override
    public final RequestHandler.LoadResult load(Request request) throws FileNotFoundException {
        ContentResolver resolver = context.getContentResolver();

        int orientation = queryOrientation(resolver, request.uri);

        String mime = resolver.getType(request.uri);
        // Only MIME types beginning with "video/" count as video; a null type is treated as an
        // image.
        boolean mine = mime != null && mime.startsWith("video/");

        if (request.hasSize()) {
            int w = request.targetWidth;
            int h = request.targetHeight;

            ThumbSize size;
            // Both dimensions must fit a bucket. For example, 200x150 exceeds MICRO's 96x96 but
            // fits MINI's 512x384, so MINI is chosen; 600x100 fails MINI's width, so it becomes
            // FULL.
            if (w <= ThumbSize.MICRO.maxWidth && h <= ThumbSize.MICRO.maxHeight) {
                size = ThumbSize.MICRO;
            } else if (w <= ThumbSize.MINI.maxWidth && h <= ThumbSize.MINI.maxHeight) {
                size = ThumbSize.MINI;
            } else {
                size = ThumbSize.FULL;
            }

            // A full-size image request never decodes a thumbnail.
            if (!mine && size == ThumbSize.FULL) {
                // 全尺寸图片请求,直接读取原图数据流
                return new RequestHandler.LoadResult(null, openInputStream(request),
                        BlurHandler.DataSource.DISK, orientation);
            }

            // The URI must end in a numeric row id; ContentUris.parseId throws otherwise.
            long id = ContentUris.parseId(request.uri);
            BitmapFactory.Options option = createBitmapOptions(request);
            option.inJustDecodeBounds = true;
            calculateInSampleSize(request.targetWidth, request.targetHeight, size.maxWidth, size.maxHeight, option, request);

            Bitmap bitmap;
            if (mine) {
                // No full-screen video kind is used, so a FULL video request asks for MINI_KIND
                // instead.
                int kind = size == ThumbSize.FULL ? MediaStore.Video.Thumbnails.MINI_KIND : size.kind;
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, id, kind, option);
            } else {
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, id, size.kind, option);
            }
            // A null thumbnail falls through to the stream path below.
            if (bitmap != null) {
                return new RequestHandler.LoadResult(bitmap, null, BlurHandler.DataSource.DISK, orientation);
            }
        }

        // Reached when the request has no target size or the thumbnail lookup returned null.
        return new RequestHandler.LoadResult(null, openInputStream(request), BlurHandler.DataSource.DISK, orientation);
    }

    enum ThumbSize {
        MICRO(MediaStore.Images.Thumbnails.MICRO_KIND, 96, 96),
        MINI(MediaStore.Images.Thumbnails.MINI_KIND, 512, 384),
        /**
         * The -1 limits are never compared, because FULL is chosen only when neither smaller
         * bucket fits.
         */
        FULL(MediaStore.Images.Thumbnails.FULL_SCREEN_KIND, -1, -1);

        final int kind;
        final int maxWidth;
        final int maxHeight;

        ThumbSize(int kind, int maxWidth, int maxHeight) {
            this.kind = kind;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }
    }
}
