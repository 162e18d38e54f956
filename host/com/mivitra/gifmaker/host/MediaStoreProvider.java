// Host side of the start and the tests: stand-in for the device's media store (authority "media"), over the files of a folder.
package com.mivitra.gifmaker.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Keeps media rows in memory, keyed by absolute path, and answers query, insert, update and delete
 * on uris of authority "media". Every public row operation except getType is synchronized on the
 * instance. Width, height and duration are filled lazily the first time a query asks for them.
 */
public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media";

    /** Folder whose media files the store holds at start; set by MediaStoreHost. */
    public static volatile File root;

    /**
     * Used when query gets a null or empty projection. value() resolves each of these names
     * against a row.
     */
    private static final String[] DEFAULT_PROJECTION = {"_id", "_data", "_display_name", "title", "mime_type",
            "date_added", "date_modified", "_size", "width", "height", "duration", "media_type"};

    /**
     * IMAGES and VIDEO take rows by mime prefix. FILES covers every row, because select skips the
     * mime filter for it.
     */
    private enum Table { IMAGES, VIDEO, FILES }

    /** A media row. */
    static final class Row {
        final long id;
        final String path;
        final String mime;
        final long dateAdded;
        /**
         * -1 means not measured yet. measure fills these on the first read of width, height or
         * duration, and insert and update can also set them directly.
         */
        int width = -1;
        int height = -1;
        long duration = -1;

        Row(long id, String path, String mime, long dateAdded) {
            this.id = id;
            this.path = path;
            this.mime = mime;
            this.dateAdded = dateAdded;
        }
    }

    /**
     * The absolute path is the key, so a file has at most one row. Insertion order is the order
     * query returns rows when no sortOrder is given.
     */
    private final Map<String, Row> rowsByPath = new LinkedHashMap<>();
    /**
     * Ids start at 1 and only grow. A path that is rescanned or reinserted keeps its old id, and
     * deleted ids are not handed out again.
     */
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        // root is read here, so MediaStoreHost must set it before it builds the provider.
        rescan();
        return true;
    }

    /** Adds every media file under root that the store does not hold yet. */
    public synchronized void rescan() {
        // The volatile field is read once into a local, so the null check and the scan see the
        // same folder.
        File dir = root;
        if (dir != null) scanDir(dir);
    }

    private void scanDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        // Sorting by path gives a fixed id order. For example, a.gif gets 1 and b.mp4 gets 2. A
        // subfolder is scanned at its sorted place.
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                scanDir(f);
            } else if (mimeOf(f.getName()) != null && !rowsByPath.containsKey(f.getAbsolutePath())) {
                addFile(f, null);
            }
        }
    }

    /** Adds or refreshes the row of a file; returns its item uri, or null (and forgets it) when the file is gone. */
    public synchronized Uri scanFile(String path, String mimeType) {
        File f = new File(path);
        // The path is no longer a file, so its row is dropped. Its table is notified only if a row
        // existed.
        if (!f.isFile()) {
            Row gone = rowsByPath.remove(f.getAbsolutePath());
            if (gone != null) notifyChange(tableOf(gone.mime));
            return null;
        }
        // Removing before re-adding moves the refreshed row to the end of the iteration order. The
        // new Row also starts with -1 sizes, so it is measured again.
        Row row = rowsByPath.remove(f.getAbsolutePath());
        // A non-empty caller mime wins, then the extension. An unknown type becomes
        // application/octet-stream, which tableOf puts under FILES.
        String mime = mimeType != null && !mimeType.isEmpty() ? mimeType : mimeOf(f.getName());
        if (mime == null) mime = "application/octet-stream";
        // An existing row keeps its id, path and dateAdded. A new file gets the next id and the
        // current time in seconds.
        Row fresh = row == null ? addFile(f, mime) : addRow(new Row(row.id, row.path, mime, row.dateAdded));
        Table table = tableOf(fresh.mime);
        notifyChange(table);
        // The uri is built from the table of the final mime. For example, id 4 with image/gif
        // gives the external images uri ending in /4.
        return ContentUris.withAppendedId(baseUri(table), fresh.id);
    }

    private Row addFile(File f, String mime) {
        // scanDir passes null, so the extension decides. It only calls this for files whose
        // extension is known.
        String m = mime != null ? mime : mimeOf(f.getName());
        return addRow(new Row(nextId++, f.getAbsolutePath(), m, System.currentTimeMillis() / 1000));
    }

    private Row addRow(Row row) {
        rowsByPath.put(row.path, row);
        return row;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        // A uri of another authority, or with an unknown path, gives a null cursor rather than an
        // empty one.
        Table table = tableOf(uri);
        if (table == null) return null;
        String[] columns = projection == null || projection.length == 0 ? DEFAULT_PROJECTION : projection;
        // select also drops rows whose files are gone, so a query can shrink the store.
        List<Row> rows = select(uri, table, selection, selectionArgs);
        sort(rows, sortOrder);
        // Columns that value() does not know come back as null cells, not as an error.
        MatrixCursor cursor = new MatrixCursor(columns, rows.size());
        for (Row row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = value(row, columns[i]);
            }
            cursor.addRow(values);
        }
        // Registers the cursor on the queried uri, so the notifyChange calls made by scanFile,
        // insert, update and delete can reach its observers.
        if (getContext() != null) cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Table table = tableOf(uri);
        // _data is required. Without it nothing is stored and null is returned.
        if (table == null || values == null || values.getAsString("_data") == null) return null;
        String path = values.getAsString("_data");
        String mime = values.getAsString("mime_type");
        File f = new File(path);
        // Inserting the same path again replaces the row but keeps its id and dateAdded. Width,
        // height and duration reset to -1 unless values supplies them.
        Row old = rowsByPath.remove(f.getAbsolutePath());
        if (mime == null) mime = mimeOf(f.getName());
        if (mime == null) mime = "application/octet-stream";
        Row row = addRow(new Row(old != null ? old.id : nextId++, f.getAbsolutePath(), mime,
                old != null ? old.dateAdded : System.currentTimeMillis() / 1000));
        if (values.getAsInteger("width") != null) row.width = values.getAsInteger("width");
        if (values.getAsInteger("height") != null) row.height = values.getAsInteger("height");
        if (values.getAsLong("duration") != null) row.duration = values.getAsLong("duration");
        notifyChange(table);
        // The table comes from the row's mime, not from the uri inserted into. For example, an
        // .mp4 inserted through the files uri comes back as a video uri.
        return ContentUris.withAppendedId(baseUri(tableOf(row.mime)), row.id);
    }

    /** Removes the rows and, as the media store does, their files. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        Table table = tableOf(uri);
        if (table == null) return 0;
        List<Row> rows = select(uri, table, selection, selectionArgs);
        for (Row row : rows) {
            rowsByPath.remove(row.path);
            // The file on disk is deleted too. The result of File.delete is not checked, so the
            // count is the number of rows matched.
            new File(row.path).delete();
        }
        // Observers are notified only when at least one row was removed.
        if (!rows.isEmpty()) notifyChange(table);
        return rows.size();
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Table table = tableOf(uri);
        if (table == null || values == null) return 0;
        List<Row> rows = select(uri, table, selection, selectionArgs);
        // Only width, height and duration can change here. Other keys in values are ignored, yet
        // matched rows still count.
        for (Row row : rows) {
            if (values.getAsInteger("width") != null) row.width = values.getAsInteger("width");
            if (values.getAsInteger("height") != null) row.height = values.getAsInteger("height");
            if (values.getAsLong("duration") != null) row.duration = values.getAsLong("duration");
        }
        if (!rows.isEmpty()) notifyChange(table);
        return rows.size();
    }

    @Override
    public String getType(Uri uri) {
        Table table = tableOf(uri);
        if (table == null) return null;
        // An item uri is answered by scanning every row for the id. An id that is not held gives
        // null.
        if (itemId(uri) >= 0) {
            for (Row row : rowsByPath.values()) {
                if (row.id == itemId(uri)) return row.mime;
            }
            return null;
        }
        // A table uri gives, for example, "vnd.android.cursor.dir/images".
        return "vnd.android.cursor.dir/" + table.name().toLowerCase(Locale.ROOT);
    }

    private void notifyChange(Table table) {
        if (getContext() == null || table == null) return;
        getContext().getContentResolver().notifyChange(baseUri(table), null);
        // Images and video rows also belong to FILES, so a change there notifies the files uri as
        // well.
        if (table != Table.FILES) getContext().getContentResolver().notifyChange(baseUri(Table.FILES), null);
    }

    // ---- rows ----

    private List<Row> select(Uri uri, Table table, String selection, String[] args) {
        long id = itemId(uri);
        List<Row> out = new ArrayList<>();
        // Iterates over a copy, because rows whose files are gone are removed from the map inside
        // the loop.
        for (Row row : new ArrayList<>(rowsByPath.values())) {
            if (!new File(row.path).isFile()) {
                // The file went away: a media store forgets it.
                rowsByPath.remove(row.path);
                continue;
            }
            // FILES accepts every row. The other tables accept only rows whose mime prefix maps to
            // them.
            if (table != Table.FILES && tableOf(row.mime) != table) continue;
            // itemId gives -1 for a table uri, which turns the id filter off.
            if (id >= 0 && row.id != id) continue;
            if (!matches(row, selection, args)) continue;
            out.add(row);
        }
        return out;
    }

    /**
     * One comparison: a column name, an operator, then a ? placeholder, single-quoted text without
     * inner quotes, or an integer. Leading and trailing parentheses and spaces are tolerated.
     */
    private static final Pattern TERM = Pattern.compile(
            "^\\s*\\(*\\s*([A-Za-z_]+)\\s*(=|==|!=|<>|>=|<=|>|<|\\s+LIKE\\s+|\\s+NOT\\s+LIKE\\s+)\\s*(\\?|'[^']*'|-?\\d+)\\s*\\)*\\s*$",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern IS_NULL = Pattern.compile(
            "^\\s*\\(*\\s*([A-Za-z_]+)\\s+IS\\s+(NOT\\s+)?NULL\\s*\\)*\\s*$", Pattern.CASE_INSENSITIVE);

    /** Simple WHERE clauses: terms "col op ?|'text'|number" and "col IS [NOT] NULL" joined by AND/OR (AND binds first). */
    private boolean matches(Row row, String selection, String[] args) {
        // A null or blank selection matches every row.
        if (selection == null || selection.trim().isEmpty()) return true;
        // One counter is shared across all terms, so each ? takes the next argument from left to
        // right. With "width > ? AND height > ?" and {"100","50"}, width gets "100" and height
        // gets "50".
        int[] argIndex = {0};
        boolean any = false;
        // OR splits first, then AND, so "a=1 AND b=2 OR c=3" means (a=1 AND b=2) OR c=3.
        // Parentheses never group; they are only trimmed off each term.
        for (String group : selection.split("(?i)\\s+OR\\s+")) {
            boolean all = true;
            for (String term : group.split("(?i)\\s+AND\\s+")) {
                // The non-short-circuit &= evaluates every term, so placeholders are counted in
                // every group even after a term fails.
                all &= evaluate(row, term, args, argIndex);
            }
            any |= all;
        }
        return any;
    }

    private boolean evaluate(Row row, String term, String[] args, int[] argIndex) {
        Matcher isNull = IS_NULL.matcher(term);
        if (isNull.matches()) {
            // A null value counts as NULL. An image whose size could not be read, for example,
            // matches "width IS NULL".
            boolean isNullValue = value(row, isNull.group(1)) == null;
            return isNull.group(2) == null ? isNullValue : !isNullValue;
        }
        Matcher m = TERM.matcher(term);
        // Any other form, such as IN or a function call, throws out of query, update or delete.
        if (!m.matches()) throw new IllegalArgumentException("Unsupported selection term: " + term);
        String column = m.group(1);
        // Normalizes spacing and case, so " not  like " becomes "NOT LIKE" for the switch.
        String op = m.group(2).trim().toUpperCase(Locale.ROOT).replaceAll("\\s+", " ");
        String operand = m.group(3);
        String expected;
        if (operand.equals("?")) {
            // A missing argument gives null, which makes the term false, but the index still
            // advances.
            expected = args != null && argIndex[0] < args.length ? args[argIndex[0]] : null;
            argIndex[0]++;
        } else if (operand.startsWith("'")) {
            expected = operand.substring(1, operand.length() - 1);
        } else {
            expected = operand;
        }
        Object actual = value(row, column);
        // A null on either side is false for every operator, including != and NOT LIKE.
        if (actual == null || expected == null) return false;
        String a = String.valueOf(actual);
        switch (op) {
            case "=":
            case "==":
                return compare(actual, expected) == 0;
            case "!=":
            case "<>":
                return compare(actual, expected) != 0;
            case ">":
                return compare(actual, expected) > 0;
            case "<":
                return compare(actual, expected) < 0;
            case ">=":
                return compare(actual, expected) >= 0;
            case "<=":
                return compare(actual, expected) <= 0;
            case "LIKE":
                return like(a, expected);
            case "NOT LIKE":
                return !like(a, expected);
            default:
                return false;
        }
    }

    private static int compare(Object actual, String expected) {
        // A numeric column is compared as a double when the operand parses. For example, width 640
        // against '480' is greater. Otherwise the comparison falls back to text.
        if (actual instanceof Number) {
            try {
                return Double.compare(((Number) actual).doubleValue(), Double.parseDouble(expected));
            } catch (NumberFormatException e) {
                // Compared as text below.
            }
        }
        return String.valueOf(actual).compareTo(expected);
    }

    private static boolean like(String value, String pattern) {
        StringBuilder regex = new StringBuilder();
        // % becomes any run of characters, _ becomes one character, and every other character is
        // matched literally. The whole value must match, ignoring case, so '%.GIF' matches
        // "/m/a.gif".
        for (char c : pattern.toCharArray()) {
            if (c == '%') regex.append(".*");
            else if (c == '_') regex.append('.');
            else regex.append(Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
    }

    private void sort(List<Row> rows, String sortOrder) {
        // Without a sortOrder, rows keep the map's insertion order.
        if (sortOrder == null || sortOrder.trim().isEmpty()) return;
        Comparator<Row> comparator = null;
        for (String part : sortOrder.split(",")) {
            // Each comma part is a column, optionally followed by DESC. ASC, or any other second
            // word, sorts ascending.
            String[] words = part.trim().split("\\s+");
            if (words.length == 0 || words[0].isEmpty()) continue;
            final String column = words[0];
            final boolean desc = words.length > 1 && words[1].equalsIgnoreCase("DESC");
            Comparator<Row> c = (x, y) -> {
                Object a = value(x, column);
                Object b = value(y, column);
                int r;
                // Nulls sort before values when ascending and after them with DESC, since the
                // whole result is negated.
                if (a == null || b == null) r = a == null ? (b == null ? 0 : -1) : 1;
                else if (a instanceof Number && b instanceof Number)
                    r = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
                else r = String.valueOf(a).compareTo(String.valueOf(b));
                return desc ? -r : r;
            };
            comparator = comparator == null ? c : comparator.thenComparing(c);
        }
        // The id tie-break runs after every key. For example, two rows with equal date_added put
        // id 5 before id 3.
        if (comparator != null) {
            // Ties keep the newest row first, as ids grow.
            Collections.sort(rows, comparator.thenComparing((x, y) -> Long.compare(y.id, x.id)));
        }
    }

    /**
     * Column names are matched case-insensitively. File-based columns read the file system on
     * every call.
     */
    private Object value(Row row, String column) {
        File f = new File(row.path);
        String name = f.getName();
        switch (column.toLowerCase(Locale.ROOT)) {
            case "_id":
                return row.id;
            case "_data":
                return row.path;
            case "_display_name":
                return name;
            case "title":
                // Only the last extension is dropped, and a name starting with a dot is kept
                // whole. For example, "a.b.gif" gives "a.b".
                int dot = name.lastIndexOf('.');
                return dot > 0 ? name.substring(0, dot) : name;
            case "mime_type":
                return row.mime;
            case "date_added":
                return row.dateAdded;
            case "date_modified":
                // date_modified is in seconds, while datetaken gives the same timestamp in
                // milliseconds.
                return f.lastModified() / 1000;
            case "datetaken":
                return f.lastModified();
            case "_size":
                return f.length();
            case "width":
                // Reading width or height triggers measure. A value still at -1 is returned as
                // null.
                measure(row);
                return row.width >= 0 ? row.width : null;
            case "height":
                measure(row);
                return row.height >= 0 ? row.height : null;
            case "duration":
                // Non-video rows report null duration, even when insert or update stored one.
                if (tableOf(row.mime) != Table.VIDEO) return null;
                measure(row);
                return row.duration >= 0 ? row.duration : null;
            case "media_type":
                Table t = tableOf(row.mime);
                return t == Table.IMAGES ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                        : t == Table.VIDEO ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                        : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
            case "bucket_display_name":
                return f.getParentFile() == null ? null : f.getParentFile().getName();
            case "bucket_id":
                // The hash of the lowercased parent path, or 0 for a file with no parent.
                return f.getParentFile() == null ? 0 : f.getParentFile().getAbsolutePath().toLowerCase(Locale.ROOT).hashCode();
            case "orientation":
                // Images always report orientation 0. Other rows report null.
                return tableOf(row.mime) == Table.IMAGES ? 0 : null;
            default:
                return null;
        }
    }

    /** Reads the size (and a video's duration) from the file once. */
    private void measure(Row row) {
        // Skips measuring once width is known and, for video, duration too. An image whose size
        // can't be read stays at -1 and is tried again on each read.
        if (row.width >= 0 && (tableOf(row.mime) != Table.VIDEO || row.duration >= 0)) return;
        Table table = tableOf(row.mime);
        if (table == Table.IMAGES) {
            int[] size = imageSize(row.path, row.mime);
            if (size != null) {
                row.width = size[0];
                row.height = size[1];
            }
        } else if (table == Table.VIDEO) {
            // Reads the width, height and duration metadata keys. Missing or non-numeric values
            // become 0.
            FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
            try {
                retriever.setDataSource(row.path);
                row.width = parse(retriever.extractMetadata("video_width"));
                row.height = parse(retriever.extractMetadata("video_height"));
                row.duration = parse(retriever.extractMetadata("duration"));
            } catch (RuntimeException e) {
                // On failure, width becomes at least 0 and duration 0, so the early return above
                // stops later retries. Height keeps whatever it held.
                row.width = row.width < 0 ? 0 : row.width;
                row.duration = 0;
            } finally {
                // Released in finally, whether reading succeeded or threw.
                retriever.release();
            }
        }
    }

    private static int parse(String s) {
        try {
            // Null or non-numeric text gives 0, and the duration is parsed as an int.
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int[] imageSize(String path, String mime) {
        // A single read of at most 32 bytes. n may be smaller for short files, which then fall
        // through to BitmapFactory.
        byte[] head = new byte[32];
        try (InputStream in = new FileInputStream(path)) {
            int n = in.read(head);
            // GIF headers hold width and height as little-endian 16-bit values at bytes 6 to 9.
            // For example, bytes 0x40 0x01 give 320.
            if ("image/gif".equals(mime) && n >= 10) {
                return new int[]{(head[6] & 0xFF) | (head[7] & 0xFF) << 8, (head[8] & 0xFF) | (head[9] & 0xFF) << 8};
            }
            if ("image/png".equals(mime) && n >= 24) {
                // In a PNG, the IHDR chunk holds width and height as big-endian 32-bit values at
                // offsets 16 and 20.
                return new int[]{be32(head, 16), be32(head, 20)};
            }
        } catch (IOException e) {
            // An unreadable file gives null, so width and height stay unknown.
            return null;
        }
        // Other image types, and headers that were too short, are measured by a bounds-only
        // decode. A width of 0 or less means the decode failed.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 ? new int[]{options.outWidth, options.outHeight} : null;
    }

    private static int be32(byte[] b, int i) {
        // For example, the bytes 00 00 01 E0 give 480.
        return (b[i] & 0xFF) << 24 | (b[i + 1] & 0xFF) << 16 | (b[i + 2] & 0xFF) << 8 | (b[i + 3] & 0xFF);
    }

    // ---- uris and types ----

    static String mimeOf(String fileName) {
        // The extension after the last dot is lowercased, so "A.GIF" gives image/gif. A name with
        // no dot, or an unlisted extension, gives null.
        String n = fileName.toLowerCase(Locale.ROOT);
        int dot = n.lastIndexOf('.');
        if (dot < 0) return null;
        switch (n.substring(dot + 1)) {
            case "gif": return "image/gif";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "webp": return "image/webp";
            case "bmp": return "image/bmp";
            case "mp4":
            case "m4v": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "webm": return "video/webm";
            case "mkv": return "video/x-matroska";
            case "mov": return "video/quicktime";
            default: return null;
        }
    }

    private static Table tableOf(String mime) {
        // A null mime falls under FILES, the same as any type that is not image or video.
        if (mime == null) return Table.FILES;
        if (mime.startsWith("image/")) return Table.IMAGES;
        if (mime.startsWith("video/")) return Table.VIDEO;
        return Table.FILES;
    }

    /** content://media/<volume>/images/media[/id], .../video/media[/id], .../file[/id]. */
    private static Table tableOf(Uri uri) {
        // Segment 0 is the volume and is not checked. For example, external/images/media/12 maps
        // to IMAGES.
        if (uri == null || !AUTHORITY.equals(uri.getAuthority())) return null;
        List<String> s = uri.getPathSegments();
        if (s.size() >= 3 && s.get(1).equals("images") && s.get(2).equals("media")) return Table.IMAGES;
        if (s.size() >= 3 && s.get(1).equals("video") && s.get(2).equals("media")) return Table.VIDEO;
        if (s.size() >= 2 && (s.get(1).equals("file") || s.get(1).equals("files"))) return Table.FILES;
        return null;
    }

    private static long itemId(Uri uri) {
        List<String> s = uri.getPathSegments();
        int idIndex = s.size() >= 2 && (s.get(1).equals("file") || s.get(1).equals("files")) ? 2 : 3;
        if (s.size() > idIndex) {
            try {
                return Long.parseLong(s.get(idIndex));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    private static Uri baseUri(Table table) {
        switch (table) {
            // Notifications and returned uris always name the external volume, whatever volume the
            // request used.
            case IMAGES: return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            case VIDEO: return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            default: return MediaStore.Files.getContentUri("external");
        }
    }
}
