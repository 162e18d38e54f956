/*
 * Runs the two long jobs of the GIF detail screen inside a fragment kept across configuration
 * changes. One job encodes a list of frame image files into a watermarked GIF in a temporary
 * directory. The other copies that GIF into the public pictures directory and then waits for a
 * media scan of the copy. Each job is built once as a replayed observable that starts with its
 * first subscriber, so a recreated screen can subscribe again and get the same result. Two saved
 * flags mark the jobs as finished, after which the matching method returns null. onDestroy
 * disposes both jobs and disconnects the scanner from getMediaScanner.
 */
package com.mivitra.gifmaker.gifdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.waynejo.androidndkgif.GifEncoder;
import com.mivitra.gifmaker.GifFactoryApplication;
import com.mivitra.gifmaker.base.Constants;
import com.mivitra.gifmaker.base.Preconditions;
import com.mivitra.gifmaker.media.MediaScanner;
import com.mivitra.gifmaker.media.MediaScannerRequest;
import com.mivitra.gifmaker.media.MediaScannerResult;
import com.mivitra.gifmaker.media.Size;
import com.mivitra.gifmaker.model.GifSettings;
import com.mivitra.gifmaker.util.FileUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/*
 * Retained fragment that keeps the GIF creating and saving tasks and their state across
 * configuration changes.
 */
public class GifDetailRetainedFragment extends Fragment {

    private static final Logger logger = XLog.tag("GifDetailRetainedFragment")
                                          .build();

    /*
     * Some predetermined constants for drawing the watermark. Given the bitmap's size,
     * the watermark's size is computed as follows:
     * 	WatermarkWidth = BitmapWidth * watermarkWidthRatio
     *  WatermarkHeight = BitmapHeight * watermarkHeightRatio
     */
    private static final float watermarkWidthRatio = 0.9f;
    private static final float watermarkHeightRatio = 0.1f;

    /**
     * Cached encoding job; null until createGif first builds it, and again after it is marked
     * finished or the fragment is destroyed.
     */
    private Observable<File> creatingGifTask;
    /**
     * Connection handed over by autoConnect; disposing it cancels the encoding upstream for every
     * subscriber.
     */
    private Disposable creatingGifDisposable;
    private Observable<File> savingGifTask;
    private Disposable savingGifDisposable;
    /**
     * Only held for callers through the getter and setter; nothing in this class subscribes to it.
     */
    private Single<Uri> uriSingle;
    /**
     * Created lazily by getMediaScanner and disconnected in onDestroy; the saving job uses its own
     * scanner instead.
     */
    private MediaScanner mediaScanner;

    @State
    private boolean creatingGifTaskFinished = false;
    @State
    private boolean savingGifTaskFinished = false;

    /**
     * Returns null once the job is marked finished, and callers must check for that. Otherwise
     * repeated calls return the same observable and ignore any new arguments. A null settings, an
     * empty frames list or an outputDir that is not a directory throws, and a null frames list
     * fails on isEmpty.
     */
    public Observable<File> createGif(final GifSettings settings,
    		final List<String> frames,
    		final File outputDir)
    {
    	if(creatingGifTaskFinished) {
    		return null;
    	}

    	Preconditions.checkNotNull(settings, "The GIF settings must not be null");
    	Preconditions.checkArgument(!frames.isEmpty(), "The GIF frames array must not be empty");
    	Preconditions.checkArgument(outputDir.isDirectory(), "The output directory is invalid");

    	// Only the first call builds the job, so the file name and arguments are fixed from then
    	// on.
    	if(creatingGifTask == null) {
    		final Picasso picasso = Picasso.get();
    		final String fileName = FileUtils.createTimestampedName(Constants.GIF_FILE_PREFIX, Constants.GIF_FILE_EXTENSION);

       		final File tmpDir = new File(outputDir, Constants.TEMP_GIFS_DIR);

       		// The temp directory is cleared before any file is created, because flatMap only runs
       		// after the Completable finishes; toSingleDefault turns that completion into one item
       		// for flatMap, and the Boolean value itself is unused.
       		final Completable tmpDirCleared = FileUtils.clearDirectory(tmpDir);
       		creatingGifTask = tmpDirCleared.toSingleDefault(true)
       				.toObservable()
       				.flatMap(new Function<Boolean, ObservableSource<File>>() {
				   		@Override
				   		public ObservableSource<File> apply(Boolean er) {

		   			   		return Observable.fromCallable(new Callable<File>() {
		   			   			@Override
		   			   			public File call() throws IOException {

		   			   				// A null result from createFile becomes an IOException that
		   			   				// Exceptions.propagate wraps, so subscribers receive it as an
		   			   				// error.
		   			   				final File outputFile = FileUtils.createFile(fileName, outputDir, Constants.TEMP_GIFS_DIR);
		   			   				if(outputFile == null) {
		   			   					throw Exceptions.propagate(new IOException(String.format(
		   			   							Locale.getDefault(),
		   			   							"Failed to create new file %s in a directory %s",
		   			   							fileName,
		   			   							Constants.TEMP_GIFS_DIR)));
		   			   				}

		   			   				final GifEncoder encoder = new GifEncoder();
		   			   				encoder.init(
		   			   						settings.getWidth(),
		   			   						settings.getHeight(),
		   			   						outputFile.getPath(),
		   			   						GifEncoder.EncodingType.ENCODING_TYPE_FAST
		   			   				);
		   			   				encoder.setThreadCount(Constants.INSTANCE.getTHREAD_POOL_SIZE());

		   			   				// For a 400x300 GIF the watermark box is 360x30; the int casts
		   			   				// truncate any fraction.
		   			   				final Size watermarkSize = new Size(
		   			   						(int) (settings.getWidth() * watermarkWidthRatio),
		   			   						(int) (settings.getHeight() * watermarkHeightRatio)
		   			   				);

		   			   				// The watermark may be null when the asset cannot be loaded,
		   			   				// and the frames are then encoded without it.
		   			   				final Bitmap watermark = createWatermark(picasso, watermarkSize);
		   			   				for(String frame : frames) {

		   			   					final Uri frameUri = Uri.fromFile(new File(frame));
		   			   					// Each frame is loaded synchronously and cropped to
		   			   					// exactly the GIF size, bypassing Picasso's memory and
		   			   					// disk caches so no frame stays cached after it is
		   			   					// encoded.
		   			   					final Bitmap bitmap = picasso.load(frameUri)
		   			   							.networkPolicy(NetworkPolicy.OFFLINE, NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
		   			   							.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
		   			   							.centerCrop()
		   			   							.resize(settings.getWidth(), settings.getHeight())
		   			   							.noFade()
		   			   							.noPlaceholder()
		   			   							.config(Bitmap.Config.ARGB_8888)
		   			   							.get();

		   			   					Bitmap drawableBitmap = bitmap;
		   			   					if(watermark != null) {
		   			   						// Frames are drawn onto a newly created bitmap because
		   			   						// a Canvas needs a mutable bitmap to draw into.
		   			   						drawableBitmap = Bitmap.createBitmap(
		   			   								bitmap.getWidth(),
		   			   								bitmap.getHeight(),
		   			   								bitmap.getConfig());

		   			   						final Canvas canvas = new Canvas(drawableBitmap);
		   			   						canvas.drawBitmap(bitmap, new Matrix(), null);

		   			   						// The watermark goes into the bottom right corner
		   			   						final float watermarkLeft = bitmap.getWidth() - watermark.getWidth();
		   			   						// A 360x30 watermark on a 400x300 frame lands at left
		   			   						// 40, top 270; centerInside can make the watermark
		   			   						// smaller, and the offsets then grow by the same
		   			   						// amount.
		   			   						final float watermarkTop = bitmap.getHeight() - watermark.getHeight();
		   			   						canvas.drawBitmap(watermark, watermarkLeft, watermarkTop, null);
		   			   					}

		   			   					encoder.encodeFrame(drawableBitmap, settings.getDelay());
		   			   					// Each frame is recycled right after encoding, so only the
		   			   					// watermark and one frame's bitmaps are alive at a time.
		   			   					bitmap.recycle();

		   			   					// Without a watermark drawableBitmap is the same object as
		   			   					// bitmap, so this check stops it from being recycled
		   			   					// twice.
		   			   					if(!drawableBitmap.isRecycled()) {
		   			   						drawableBitmap.recycle();
		   			   					}
		   			   				}

		   			   				if(watermark != null) {
		   			   					watermark.recycle();
		   			   				}

		   			   				// close() finishes the file; the emitted file is still inside
		   			   				// the temp directory and is what saveGif later takes.
		   			   				encoder.close();

		   			   				return outputFile;
		   			   			}
		   			   		});
		   			   	}
       				})
       				.replay()
       				.autoConnect(1, new Consumer<Disposable>() {
						@Override
						public void accept(Disposable disposable) {
							// autoConnect(1) starts the upstream on the first subscription and
							// replay re-emits its result to later ones; any earlier connection is
							// disposed before the new one is stored.
							if(creatingGifDisposable != null) {
								creatingGifDisposable.dispose();
							}
							creatingGifDisposable = disposable;
						}
					});
    	}

    	return creatingGifTask;
    }

    /**
     * Scales the watermark asset with centerInside so its aspect ratio is kept within the given
     * box, and returns null after a warning log when the load throws IOException.
     */
    private Bitmap createWatermark(Picasso picasso, Size size) {
   		Bitmap watermark = null;
   		try {
   			watermark = picasso.load(Constants.ASSET_URI_PREFIX + "images/watermark.png")
   					.networkPolicy(NetworkPolicy.OFFLINE, NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
   					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
   					.centerInside()
   					.resize(size.getWidth(), size.getHeight())
   					.noFade()
   					.noPlaceholder()
   					.config(Bitmap.Config.ARGB_8888)
   					.get();
   		} catch (IOException ex) {
   			logger.w("Failed to locate the watermark");
   		}

   		return watermark;
    }

    /**
     * Follows the same rules as createGif: null once finished, one cached job otherwise. The job
     * emits the path that the media scanner reports for the copy, not the temporary file.
     */
    public Observable<File> saveGif(File gifFile) {
    	if(savingGifTaskFinished) {
    		return null;
    	}

    	// gifFile must be an existing regular file; a null gifFile fails here with a
    	// NullPointerException.
    	Preconditions.checkArgument(gifFile.isFile(),  "The given GIF file is invalid");

    	if(savingGifTask == null) {
    		final File picturesDir = Environment.getExternalStoragePublicDirectory(
    				Environment.DIRECTORY_PICTURES);
    		final File outputDir = new File(picturesDir, Constants.ANIMATIONS_DIR);
       		final String fileName = FileUtils.createTimestampedName(Constants.GIF_FILE_PREFIX, Constants.GIF_FILE_EXTENSION);

       		// A scanner is created for each build of this job, and the using operator below
       		// disconnects it.
       		final MediaScanner scanner = MediaScanner.create(GifFactoryApplication.Companion.getInstance()
       				.getApplicationContext());
       		// subscribeOn moves the copy and the delete onto the IO scheduler.
       		final Observable<File> scanResultObs = Observable.fromCallable(new Callable<File>() {
       			@Override
       			public File call() throws IOException {
       				final File outputFile = FileUtils.copyFile(gifFile, outputDir, fileName);
       				if(outputFile == null) {
       					throw Exceptions.propagate(new IOException(String.format(Locale.getDefault(),
       							"Failed to copy the GIF file %s to the directory %s",
       							fileName,
       							Constants.ANIMATIONS_DIR)));
       				}

       				// A failed delete is only logged; the copy is still emitted.
       				if(!gifFile.delete()) {
       					logger.d("Failed to delete the temporary GIF file " + gifFile);
       				}

       				return outputFile;
       			}
       		}).subscribeOn(Schedulers.io())
       		.flatMap(new Function<File, ObservableSource<MediaScannerResult>>() {
				@Override
				public ObservableSource<MediaScannerResult> apply(File outputFile) {
					// The save scan id must match the id checked on the result below.
					final MediaScannerRequest mediaScanRequest = new MediaScannerRequest(
							outputFile.getPath(),
							Constants.GIF_MIME_TYPE,
							Constants.ScanIds.SCAN_ID_SAVE
					);

					// The scan is requested before its results are observed, and the take(1) below
					// keeps just the first result and then completes.
					scanner.scan(mediaScanRequest);
					return scanner.observeResults();
				}
			})
       		.take(1L)
       		.flatMap(new Function<MediaScannerResult, ObservableSource<File>>() {
				// A result with a different id fails the stream with IllegalStateException instead
				// of being skipped, since take(1) lets only one result through.
				@Override
				public ObservableSource<File> apply(MediaScannerResult mediaScanResult) {
					if(!mediaScanResult.getId().equals(Constants.ScanIds.SCAN_ID_SAVE)) {
						throw new IllegalStateException(
								"Unexpected media scanner result id " + mediaScanResult.getId());
					}

					return Observable.just(new File(mediaScanResult.getPath()));
				}
			})
       		.replay()
       		.autoConnect(1, new Consumer<Disposable>() {
				@Override
				public void accept(Disposable disposable) {
					if(savingGifDisposable != null) {
						savingGifDisposable.dispose();
					}
					savingGifDisposable = disposable;
				}
			});

       		// using ties the scanner to each subscription, so disconnect runs when a subscriber
       		// completes, fails or is disposed.
       		savingGifTask = Observable.using(new Callable<MediaScanner>() {
				@Override
				public MediaScanner call() {
					return scanner;
				}
			}, new Function<MediaScanner, ObservableSource<? extends File>>() {
				@Override
				public ObservableSource<? extends File> apply(MediaScanner scanner) {
					return scanResultObs;
				}
			}, new Consumer<MediaScanner>() {
				@Override
				public void accept(MediaScanner scanner) {
					scanner.disconnect();
				}
			});
    	}

    	return savingGifTask;
    }

    /**
     * The scanner is created once with the application context and reused; a null context throws.
     */
    public MediaScanner getMediaScanner(final Context context)
    {
    	Preconditions.checkNotNull(context, "scanner context must not be null");

    	if(mediaScanner == null) {
    		mediaScanner = MediaScanner.create(context.getApplicationContext());
    	}

    	return mediaScanner;
    }

    public Single<Uri> getUriSingle() {
        return uriSingle;
    }

    public void setUriSingle(Single<Uri> uriSingle) {
        this.uriSingle = uriSingle;
    }

    /**
     * Setting true drops the cached job and disposes its connection, so createGif returns null
     * from then on. Setting false only resets the flag, and the next createGif then builds a new
     * job.
     */
    public void setCreatingGifTaskFinished(boolean creatingGifTaskFinished) {
		this.creatingGifTaskFinished = creatingGifTaskFinished;

		if(creatingGifTaskFinished) {
			creatingGifTask = null;
			if(creatingGifDisposable != null) {
				creatingGifDisposable.dispose();
			}
		}
	}

    /**
     * Works like setCreatingGifTaskFinished, but for the saving job and its connection.
     */
    public void setSavingGifTaskFinished(boolean savingGifTaskFinished) {
		this.savingGifTaskFinished = savingGifTaskFinished;

		if(savingGifTaskFinished) {
			savingGifTask = null;
			if(savingGifDisposable != null) {
				savingGifDisposable.dispose();
			}
		}
	}

	public boolean isCreatingGifTaskFinished() {
		return creatingGifTaskFinished;
	}

	public boolean isSavingGifTaskFinished() {
		return savingGifTaskFinished;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Flags are restored only on recreation from saved state; a restored true flag makes the
        // matching create or save method return null.
        if (savedInstanceState != null) {
            StateSaver.restoreInstanceState(this, savedInstanceState);
        }

        // Keeps this instance and its cached observables across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
    	if(mediaScanner != null) {
    		mediaScanner.disconnect();
    	}

    	if(creatingGifDisposable != null) {
    		creatingGifDisposable.dispose();
    	}

    	if(savingGifDisposable != null) {
    		savingGifDisposable.dispose();
    	}

    	// The fields are cleared so a later call builds fresh jobs instead of returning disposed
    	// ones.
    	mediaScanner = null;
    	creatingGifTask = null;
    	savingGifTask = null;

        super.onDestroy();
    }

    @Override
	public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes both flags through the generated state saver so onCreate can restore them.
        StateSaver.saveInstanceState(this, outState);
    }

}
