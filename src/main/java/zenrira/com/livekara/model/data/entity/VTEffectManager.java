/*
 * Keeps the catalogue of effects grouped by type, finds each effect's files on disk, fetches
 * missing ones, and plays them as Lottie animations with an optional sound. Disk locations all sit
 * under the app folder's effects directory and come from ContentPath, else the numeric id, else
 * the file name of ContentSV. prepareEffect either finds data already on disk, downloads and
 * unzips a package, or reports an error; every dynamic render method calls it first and only draws
 * on success. The catalogue (allEffects), the subscription list (subcriptedEffects) and the
 * current sound player are shared state on the single manager reached through getInstance.
 */
package zenrira.com.livekara.model.data.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieImageAsset;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.liveroom.room.RoomEffectCombo;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.LottieAnimationViewEx;
import zenrira.com.livekara.utils.Unzipper;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataInput;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xUtils;

public class VTEffectManager {
	VTEffect loadingEffect;
	/**
	 * Maps the type number written as a decimal string, e.g. "5", to an ArrayList of VTEffect;
	 * setInfo fills it and getAllEffect replaces it whole.
	 */
	VTDictionary allEffects = new VTDictionary();
	/**
	 * Replaced by the service result in getMySubscriptedEffects and read by
	 * getSubscriptedByEffectType with the same type-string keys, expecting
	 * ArrayList<VTEffectSubscripted> values.
	 */
	VTDictionary subcriptedEffects = new VTDictionary();
	/**
	 * Becomes true only after a successful subscription load with non-null data; nothing shown
	 * here resets it.
	 */
	public boolean isSubsriptedEffectLoaded = false;
	/**
	 * Returns the manager held by Global's current object, so the static render helpers and
	 * instance methods share one catalogue and one sound player.
	 */
	public static VTEffectManager getInstance() {
		return Global.getMe().effectManager;
	}

	public VTEffectManager() {
		// Same root the static path helpers rebuild from Global.mAppFolder; downloaded zips are
		// saved directly in it.
		path = Global.mAppFolder + "/effects";
		xFileManager.createFolder(path);
	}

	String path;

	/**
	 * Copies bundled data only once: it returns when the effect has no ContentPath or its data
	 * file already exists.
	 */
	void copyEffectFromAssetToAppData(VTEffect effect) {

		if (xUtils.isNullString(effect.ContentPath)) return;

		String dataPath = getDataPath(effect);
		String appFolder = xUtils.stringByDeleteLastPathComponent(effect.ContentPath);
		String filePath = getJsonDataFilepath(effect);
		boolean ok = xFileManager.isFileExist(filePath);
		if (ok) return;

		copyEffectFromAsset(effect);
	}

	/**
	 * Full path of the effect's main JSON. Examples: ContentPath "pk_win/data.json" gives
	 * <app>/effects/pk_win/data.json; no ContentPath and id 42 gives <app>/effects/42/42;
	 * otherwise the last part of the ContentSV URL is used for both folder and file. When none
	 * applies, String.format writes the text null into the path.
	 */
	public static String getJsonDataFilepath(VTEffect effect) {
		return String.format("%s/%s", getDataPath(effect), effect.ContentPath != null ? xUtils.lastPathComponent(effect.ContentPath) : effect.getID() > 0 ? String.format("%d", effect.getID()) : effect.ContentSV != null ? xUtils.filenameFromUrl(effect.ContentSV) : null);
	}

	/**
	 * Folder part of the same choice: ContentPath "pk_win/data.json" gives <app>/effects/pk_win,
	 * id 42 gives <app>/effects/42.
	 */
	public static String getDataPath(VTEffect effect) {
		return String.format("%s/%s", Global.mAppFolder + "/effects", effect.ContentPath != null ? xUtils.stringByDeleteLastPathComponent(effect.ContentPath) : effect.getID() > 0 ? String.format("%d", effect.getID()) : effect.ContentSV != null ? xUtils.filenameFromUrl(effect.ContentSV) : null);
	}

	/**
	 * Unzip target for downloads. It uses only the first segment of ContentPath, so
	 * "a/b/data.json" stores into <app>/effects/a while the data path is <app>/effects/a/b.
	 */
	public static String getStorePath(VTEffect effect) {
		return String.format("%s/%s", Global.mAppFolder + "/effects", effect.ContentPath != null ? effect.ContentPath.split("[/]")[0] : effect.getID() > 0 ? String.format("%d", effect.getID()) : effect.ContentSV != null ? xUtils.filenameFromUrl(effect.ContentSV) : null);
	}

	/**
	 * Reads multi.json from the effect's data folder. Each entry's content_path becomes a
	 * sub-effect with the parent's Version. The result is null when the file is missing, the array
	 * is empty, or any entry throws; one bad entry drops the whole list. Each sub-effect gets its
	 * own w/h; the parent's WidthOfView and HeightOfView end up holding those of the last one read.
	 */
	ArrayList<VTEffect> parseComboEffect(VTEffect effect) {
		// multi.json lives beside the main JSON in the data folder.
		String folder = xUtils.stringByDeleteLastPathComponent(getJsonDataFilepath(effect));
		String filePath = folder + "/" + "multi.json";
		ArrayList<VTEffect> ret = null;
		try {
			String strList = xFileManager.readFileAsString(filePath);
			if (strList == null) return null;

			JSONArray array = new JSONArray(strList);
			if (array.length() > 0) {
				ArrayList<VTEffect> mutipleEffects = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					VTDictionary dic = VTDictionary.createDictionary(array.getJSONObject(i));
					String contentPath = dic.objectForKeyAsString("content_path");
					VTEffect subeffect = new VTEffect();
					subeffect.ContentPath = contentPath;
					subeffect.drawingInfo = dic;
					subeffect.Version = effect.Version;
					// Each sub-effect's own JSON is located through its content_path; its w and h
					// keys size that sub-effect.
					String strJsonData = xFileManager.readFileAsString(getJsonDataFilepath(subeffect));
					VTDictionary dicData = VTDictionary.createDictionary(strJsonData);
					int width = dicData.getValueInt("w", 0);
					int height = dicData.getValueInt("h", 0);
					subeffect.WidthOfView = width;
					subeffect.HeightOfView = height;
					effect.WidthOfView = width;
					effect.HeightOfView = height;
					mutipleEffects.add(subeffect);

				}

				if (mutipleEffects.size() > 0)
					ret = mutipleEffects;

			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Returns a new list, so removals here never touch allEffects. With fullScreen true, entries
	 * whose IsShowStore is false are removed one per pass and the scan restarts: for [A shown, B
	 * hidden, C hidden], two passes drop B and C and a third pass finds nothing and stops.
	 */
	public ArrayList<VTEffect> effectsByType(int t, boolean fullScreen) {
		String key = String.format("%d", t);
		ArrayList<VTEffect> ret = new ArrayList<>();
		if (allEffects.hasObject(key)) {
			ArrayList<VTEffect> effects = (ArrayList<VTEffect>) allEffects.getObject(key);
			ret.addAll(effects);

			if (!fullScreen) return ret; //return list All effect type

			while (true) {
				boolean isFinish = true;
				for (int i = 0; i < ret.size(); i++) {
					VTEffect effect = ret.get(i);
					if (!effect.IsShowStore) {
						ret.remove(effect);
						isFinish = false;
						break;
					}
				}

				if (isFinish)
					break;
			}

		} else return ret;

		return ret;
	}

	/**
	 * Linear scan over every type list; returns the first effect whose id matches, or null when
	 * none matches or any cast throws.
	 */
	public VTEffect effectById(long eid) {
		VTEffect effect = null;
		try {
			Iterator key = allEffects.keys();
			while (key.hasNext()) {
				String str = (String) key.next();
				Object obj = allEffects.get(str);
				if (obj instanceof ArrayList) {
					ArrayList<VTEffect> arr = (ArrayList<VTEffect>) obj;
					for (VTEffect item : arr) {
						if (item.getID() == eid) return item;
					}
				}
			}
		} catch (Throwable e) {
		}
		return effect;
	}

	/**
	 * Looks only at type 5, skips store-visible entries, and returns the first whose Level equals
	 * lvl.
	 */
	public VTEffect effectVipByLevel(int lvl) {
		VTEffect eff = null;
		try {
			String key = String.format("%d", 5);
			if (allEffects.hasObject(key)) {
				ArrayList<VTEffect> effects = (ArrayList<VTEffect>) allEffects.objectForKeyO(key);
				for (VTEffect item : effects) {
					if (item.IsShowStore)
						continue;

					if (item.Level == lvl) return item;
				}
			}
		} catch (Throwable e) {
		}
		return eff;
	}

	/**
	 * Same selection as effectVipByLevel, but over the copy from effectsByType and without
	 * catching exceptions.
	 */
	public VTEffect effectAvatarVIPByLevel(int lvl) {

		ArrayList<VTEffect> effects = effectsByType(5, false);
		for (VTEffect item : effects) {
			if (item.IsShowStore)
				continue;

			if (item.Level == lvl) return item;
		}
		return null;
	}

	/**
	 * Same selection on the type 0 list, used for the default avatar effect.
	 */
	public VTEffect effectAvatarByLevel(int lvl) {

		ArrayList<VTEffect> effects = effectsByType(0, false);
		for (VTEffect item : effects) {
			if (item.IsShowStore)
				continue;

			if (item.Level == lvl) return item;
		}
		return null;
	}

	/**
	 * Render 1 hiệu ứng
	 *
	 * @param ctx
	 * @param effect
	 * @param lottieView
	 * @param isRepeat
	 * @param listener
	 */
	public static void renderEffect(final Context ctx, final VTEffect effect, final LottieAnimationViewEx lottieView, final boolean isRepeat, final VTDBService.IActionListener listener) {

		// Drawing happens only inside the prepareEffect callback, after the files are on disk and
		// WidthOfView/HeightOfView are set.
		VTEffectManager.getInstance().prepareEffect(ctx, effect, new VTDBService.IActionListener() {
			@Override
			public void onActionCompleted(int error, String data) {
				// The outer listener receives 1 when playback starts and 0 otherwise, not the ENUM
				// response codes.
				if (error == ENUM.VTResponseCodeSuccess) {
					ImageAssetDelegate assetDelegate = new ImageAssetDelegate() {

						@Override
						public Bitmap fetchBitmap(LottieImageAsset asset) {
							// Image layers are resolved by the effect from the folder and file
							// names listed in the Lottie JSON.
							return effect.getImage(asset.getDirName(), asset.getFileName());
						}
					};

					final String jsonData = effect.getJsonData();
					if (jsonData != null) {
						lottieView.setVisibility(View.VISIBLE);
						lottieView.setAnimationFromJson(jsonData, effect.effectCacheKey());
						lottieView.setImageAssetDelegate(assetDelegate);
						lottieView.playAnimation();
						// Without isRepeat the repeat count is left as the view already had it.
						if (isRepeat) lottieView.setRepeatCount(LottieDrawable.INFINITE);

						if (listener != null) listener.onActionCompleted(1, null);
						// Sound starts after the listener has been told playback began.
						Global.getMe().effectManager.playSound(effect);
					} else {
						lottieView.setVisibility(View.INVISIBLE);
						if (listener != null) listener.onActionCompleted(0, null);
					}
				} else {

					lottieView.setVisibility(View.INVISIBLE);
					if (listener != null) listener.onActionCompleted(0, null);
				}

			}
		});


	}

	/**
	 * Render hiệu ứng loading
	 *
	 * @param ctx
	 * @param effect
	 * @param lottieView
	 */
	private static void renderEffectLoading(final Context ctx, final VTEffect effect, final LottieAnimationViewEx lottieView) {

		// Reads the animation straight from bundled resources, so no prepareEffect call or
		// download is involved.
		String jsonData = xFileManager.readResourceAsString("effects/loading/data.json");
		if (jsonData != null) {
			ImageAssetDelegate assetDelegate = new ImageAssetDelegate() {

				@Override
				public Bitmap fetchBitmap(LottieImageAsset asset) {

					// The directory name is joined to the file name with no separator, so it must
					// already end with a slash.
					String strPath = "effects/loading/" + asset.getDirName() + asset.getFileName();
					return effect.getImageFromAssets(strPath);
				}
			};

			lottieView.setVisibility(View.VISIBLE);
			lottieView.setAnimationFromJson(jsonData, effect.effectCacheKey());
			lottieView.setImageAssetDelegate(assetDelegate);
			lottieView.playAnimation();
			// A repeat count of 1 plays the animation once more after the first run.
			lottieView.setRepeatCount(1);

		}
	}

	/**
	 * Creates its own full-size view in bgEffect; the view is added even when the tutorial JSON
	 * cannot be read.
	 */
	public static void renderEffectGiftTuto(final Context ctx, final FrameLayout bgEffect) {
		final VTEffect effect = new VTEffect();
		// Only ContentPath is set on this effect; its images come from resources through
		// getImageFromAssets below.
		effect.ContentPath = "effects/lr_gift_tutorial/data.json";
		final LottieAnimationViewEx lottieView = new LottieAnimationViewEx(ctx);
		lottieView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		bgEffect.addView(lottieView);
		String jsonData = xFileManager.readResourceAsString("effects/lr_gift_tutorial/data.json");
		if (jsonData != null) {
			ImageAssetDelegate assetDelegate = new ImageAssetDelegate() {

				@Override
				public Bitmap fetchBitmap(LottieImageAsset asset) {

					String strPath = "effects/lr_gift_tutorial/" + asset.getDirName() + asset.getFileName();
					return effect.getImageFromAssets(strPath);
				}
			};

			lottieView.setVisibility(View.VISIBLE);
			lottieView.setAnimationFromJson(jsonData, effect.effectCacheKey());
			lottieView.setImageAssetDelegate(assetDelegate);
			lottieView.playAnimation();
			lottieView.setRepeatCount(LottieDrawable.INFINITE);
			Global.getMe().effectManager.playSound(effect);

		}

	}

	/**
	 * Same bundled-resource pattern as the loading effect, but loops forever and also plays the
	 * effect's sound.
	 */
	public static void renderEffectPKWaiting(final Context ctx, final VTEffect effect, final LottieAnimationViewEx lottieView) {

		String jsonData = xFileManager.readResourceAsString("effects/pk_waiting/data.json");
		if (jsonData != null) {
			ImageAssetDelegate assetDelegate = new ImageAssetDelegate() {

				@Override
				public Bitmap fetchBitmap(LottieImageAsset asset) {

					String strPath = "effects/pk_waiting/" + asset.getDirName() + asset.getFileName();
					return effect.getImageFromAssets(strPath);
				}
			};

			lottieView.setVisibility(View.VISIBLE);
			lottieView.setAnimationFromJson(jsonData, effect.effectCacheKey());
			lottieView.setImageAssetDelegate(assetDelegate);
			lottieView.playAnimation();
			lottieView.setRepeatCount(LottieDrawable.INFINITE);
			Global.getMe().effectManager.playSound(effect);

		}
	}

	/**
	 * Variant without a listener: on failure it only hides the view.
	 */
	public static void renderEffect(final Context ctx, final VTEffect effect, final LottieAnimationViewEx lottieView, final boolean isRepeat) {

		VTEffectManager.getInstance().prepareEffect(ctx, effect, new VTDBService.IActionListener() {
			@Override
			public void onActionCompleted(int error, String data) {
				if (error == ENUM.VTResponseCodeSuccess) {

					_render1Effect(effect, lottieView, isRepeat);

				} else {
					lottieView.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	/**
	 * Expects an effect already prepared; errors thrown while setting up Lottie are printed and
	 * leave the view as it was set before the throw.
	 */
	private static void _render1Effect(final VTEffect effect, final LottieAnimationViewEx lottieView, final boolean isRepeat) {
		ImageAssetDelegate assetDelegate = new ImageAssetDelegate() {
			@Override
			public Bitmap fetchBitmap(LottieImageAsset asset) {
				return effect.getImage(asset.getDirName(), asset.getFileName());
			}
		};

		String jsonData = effect.getJsonData();
		if (jsonData != null) {
			try {
				lottieView.setVisibility(View.VISIBLE);
				lottieView.setAnimationFromJson(jsonData, effect.effectCacheKey());
				lottieView.setImageAssetDelegate(assetDelegate);
				lottieView.playAnimation();
				if (isRepeat) lottieView.setRepeatCount(LottieDrawable.INFINITE);

				Global.getMe().effectManager.playSound(effect);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			lottieView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The listener is called without a null check and gets 1 with a RoomEffectCombo for combo
	 * effects, 2 with the new view for single effects, and 0 with null on failure.
	 */
	public static void renderComboEffect(final Context ctx, final VTEffect effect, final ViewGroup effectFrame, final boolean isRepeat, final VTDBService.IActionWithDataListener listener) {

		VTEffectManager.getInstance().prepareEffect(ctx, effect, new VTDBService.IActionListener() {
			@Override
			public void onActionCompleted(int error, String data) {
				if (error == ENUM.VTResponseCodeSuccess) {
					// Old effect views are cleared before either branch adds its own.
					effectFrame.removeAllViews();

					if (effect.isComboEffect) {
						effectFrame.setVisibility(View.VISIBLE);

						effectFrame.removeAllViews();

						RoomEffectCombo combo = new RoomEffectCombo();
						combo.init(effect, effectFrame, -1);
						listener.onActionCompleted(1, combo);
						return;
					}
					// A width of 0 means the frame has not been laid out yet, so the view is built
					// after a 20 ms delay; if the width is still 0 then, CENTER_CROP is used
					// instead of computed scaling.
					if (effectFrame.getWidth() == 0) {
						// Frame not laid out yet: retry shortly
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {

									LottieAnimationViewEx mlottieView = new LottieAnimationViewEx(effectFrame.getContext());
									effectFrame.addView(mlottieView);

									if (effectFrame.getWidth() > 0) {
										// The two ratios multiply to 1, so only the one above 1 is
										// applied. Example: frame 1000x1000 and effect size x=500,
										// y=1000 give xRatio 1000*1000/(500*1000)=2.0 and yRatio
										// 0.5, so the view is stretched 2x horizontally.
										float xRatio = effectFrame.getWidth() * effect.getSizeOfView().y / (float) (effect.getSizeOfView().x * effectFrame.getHeight());
										float yRatio = effectFrame.getHeight() * effect.getSizeOfView().x / (float) (effect.getSizeOfView().y * effectFrame.getWidth());
										if (xRatio > yRatio) {
											mlottieView.setScaleX(xRatio);
										} else
											mlottieView.setScaleY(yRatio);

									} else
										mlottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);

									_render1Effect(effect, mlottieView, isRepeat);
									listener.onActionCompleted(2, mlottieView);
								} catch (Throwable e) {
									e.printStackTrace();
								}
							}
						}, 20);


					} else {
						final LottieAnimationViewEx mlottieView = new LottieAnimationViewEx(effectFrame.getContext());
						effectFrame.addView(mlottieView);

						// Same scaling as the delayed branch, applied at once because the frame
						// already has a size.
						float xRatio = effectFrame.getWidth() * effect.getSizeOfView().y / (float) (effect.getSizeOfView().x * effectFrame.getHeight());
						float yRatio = effectFrame.getHeight() * effect.getSizeOfView().x / (float) (effect.getSizeOfView().y * effectFrame.getWidth());
						if (xRatio > yRatio) {
							mlottieView.setScaleX(xRatio);
						} else
							mlottieView.setScaleY(yRatio);

						_render1Effect(effect, mlottieView, isRepeat);
						listener.onActionCompleted(2, mlottieView);
					}

				} else {
					effectFrame.setVisibility(View.INVISIBLE);
					listener.onActionCompleted(0, null);
				}
			}
		});

	}

	/**
	 * Empties the effect's data folder so the next prepareEffect finds no data and downloads
	 * again.
	 */
	public void deleteSavedEffectFile(VTEffect effect) {
		xFileManager.removeContentsOfFolder(getDataPath(effect));
	}

	//This function download effect told by Effect Object.
	public void prepareEffect(final Context ctx, final VTEffect effect, final VTDBService.IActionListener listener) {
		if (effect == null) {
			listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, null);
			return;
		}

		// Returns with no callback, so a caller waiting on the listener hears nothing while
		// effects are disabled.
		if (Global.disableEffect) return;

		String jsonDataFilepath = getJsonDataFilepath(effect);
		if (jsonDataFilepath == null) {
			listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, null);
			return;
		}

		// When the main data file reports size 0, multi.json in the same folder is checked
		// instead, so combo packages count as present.
		long fileSize = xFileManager.getFileSize(jsonDataFilepath);
		//COMBO EFFECT
		if (fileSize == 0) {
			String mutiePath = xUtils.stringByDeleteLastPathComponent(jsonDataFilepath) + "/" + "multi.json";
			fileSize = xFileManager.getFileSize(mutiePath);
		}
		if (fileSize > 0) {
			// A readable multi.json makes this a combo; otherwise width and height come from the
			// main JSON's w and h keys.
			ArrayList<VTEffect> mutipleEffects = parseComboEffect(effect);
			if (mutipleEffects != null) {
				effect.isComboEffect = true;
				effect.subEffect = mutipleEffects;

			} else {
				effect.isComboEffect = false;
				String strJsonData = xFileManager.readFileAsString(jsonDataFilepath);
				VTDictionary dicData = VTDictionary.createDictionary(strJsonData);
				int width = dicData.getValueInt("w", 0);
				int height = dicData.getValueInt("h", 0);
				effect.WidthOfView = width;
				effect.HeightOfView = height;
			}

			listener.onActionCompleted(ENUM.VTResponseCodeSuccess, null);
			return;
		}

		if (!xUtils.isNullString(effect.ContentSV)) {
			//Download from server
			xHttpDownloader downloader = new xHttpDownloader(ctx, effect.ContentSV, new IDownloadDelegate() {
				@Override
				public void onProgress(xHttpBase task, int current, int total) {

				}

				@Override
				public void onDone(xHttpBase task, xDataOutput dataOutput) {

					// Null or empty download output ends here with no listener call.
					if (dataOutput != null && dataOutput.size() > 0) {

						// The zip is saved in the root folder under idToFilename, extracted into
						// the store path and then deleted.
						String zipFilename = effect.idToFilename();
						final String filePath = getJsonDataFilepath(effect);
						String storePath = getStorePath(effect);

						// Old zip and old extracted folder are removed first so files from an
						// earlier version cannot mix with the new ones.
						xFileManager.removeFile(path, zipFilename);    //xóa nếu đã tồn tại
						xFileManager.removeFile(storePath);

						xFileManager.saveFile(dataOutput, path, zipFilename);

						final File zipFile = new File(path + "/" + zipFilename);
						xFileManager.createAllDirs(storePath);
						Unzipper.unzip(zipFile, new File(storePath), new Unzipper.IUnzipDelegate() {
							@Override
							public void onComplete() {
								try {
									String filename = effect.idToFilename();
									xFileManager.removeFile(path, filename);

									String folder = xUtils.stringByDeleteLastPathComponent(filePath);
									String mutiePath = folder + "/" + "multi.json";
									// After unzipping, success needs either the main JSON or
									// multi.json at the expected paths; otherwise the error code
									// is sent.
									if (!xFileManager.isFileExist(filePath) && !xFileManager.isFileExist(mutiePath)) {
										listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, null);
										return;
									}


									ArrayList<VTEffect> mutipleEffects = parseComboEffect(effect);
									if (mutipleEffects != null) {
										effect.isComboEffect = true;
										effect.subEffect = mutipleEffects;
									} else {
										effect.isComboEffect = false;
										String strJsonData = xFileManager.readFileAsString(filePath);
										VTDictionary dicData = VTDictionary.createDictionary(strJsonData);
										// Width and height are left unchanged when the JSON cannot
										// be parsed into a dictionary.
										if (dicData != null) {
											int width = dicData.getValueInt("w", 0);
											int height = dicData.getValueInt("h", 0);
											effect.WidthOfView = width;
											effect.HeightOfView = height;
										}
									}

									listener.onActionCompleted(ENUM.VTResponseCodeSuccess, null);

								} catch (Throwable e) {
									// Any failure while reading the unpacked files is reported as
									// the common error code.
									e.printStackTrace();
									listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, null);
								}
							}
						});
					}
				}

				@Override
				public void onError(xHttpBase task, String message) {
					listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, null);
				}
			});
			downloader.start();
		} else {
			listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, null);
		}
	}

	//get danh sách hiệu ứng trên server
	public void getAllEffect(final Context ctx, final VTDBService.IActionListener listener) {
		VTDBService.effectGetAll(ctx, new VTDBService.IActionWithDataListener() {
			@Override
			public void onActionCompleted(int error, Object data) {
				if (error == ENUM.VTResponseCodeSuccess) {    //CẬP NHẬT EFFECT

					ArrayList<VTEffect> result = (ArrayList<VTEffect>) data;    //result here is effect list

					// The previous catalogue is kept only to compare versions against the new one.
					VTDictionary tempDic = allEffects;
					allEffects = new VTDictionary();
					setInfo(result);

					//vì chỉ cập nhật 1 vài hiệu ứng được thay đổi, nên ta phải xóa những hiệu ứng trước đó trên máy (để đảm bảo ko lưu rác)
					if (allEffects.count() > 0) {
						if (tempDic.count() > 0) {
							Iterator key = tempDic.keys();
							try {
								while (key.hasNext()) {
									String str = (String) key.next();
									ArrayList<VTEffect> arr = (ArrayList<VTEffect>) tempDic.getObject(str);
									ArrayList<VTEffect> arrNew = (ArrayList<VTEffect>) allEffects.getObject(str);
									if (arr != null) {
										for (VTEffect item : arr) {
											for (VTEffect itemNew : arrNew) {
												if (itemNew.getID() == item.getID()) {
													// Example: cached Version 3 and server Version 4
													// remove the old folder, so prepareEffect no longer
													// finds local data and fetches the new package.
													if (item.Version < itemNew.Version) {
														String path = xUtils.stringByDeleteLastPathComponent(getJsonDataFilepath(item));
														xFileManager.removeFolderAndChilren(path);

														if (item.effectDemo != null) {
															String pathGift = xUtils.stringByDeleteLastPathComponent(getJsonDataFilepath(item));
															xFileManager.removeFile(pathGift);
														}


														break;
													}
												}
											}
										}
									}
								}
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}

						// Every Version 0 effect is copied from resources on each catalogue load.
						Iterator key = allEffects.keys();
						while (key.hasNext()) {
							String str = (String) key.next();
							ArrayList<VTEffect> arr = (ArrayList<VTEffect>) allEffects.getObject(str);
							for (VTEffect item : arr) {
								if (item.Version == 0) copyEffectFromAsset(item);    //Các hiệu ứng có dữ liệu build trên mobile
							}
						}
					}

					listener.onActionCompleted(ENUM.VTResponseCodeSuccess, null);
				}
			}

			@Override
			public void onActionCompletedWithError(int error, String errorMessage) {
				listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, null);
			}
		});
	}

	/**
	 * Resource layout is effects/<refId>/data.json plus <refId>.png and the image files the JSON
	 * lists. Example: ContentPath "pk_win/data.json" gives refId "pk_win" and target folder
	 * <app>/effects/pk_win.
	 */
	void copyEffectFromAsset(VTEffect effect) {
		String filePath = getJsonDataFilepath(effect);
		if (filePath == null) return;

		String appFolder = xUtils.stringByDeleteLastPathComponent(filePath);
		String refId = xUtils.lastPathComponent(appFolder);

		String strPath = String.format("effects/%s/data.json", refId);
		String strjson = xFileManager.readResourceAsString(strPath);
		// Effects not bundled with the app are left alone, and no folders are created.
		if (strjson == null) return;

		xFileManager.createFolder(appFolder);
		String subFolder = appFolder + "/images";
		xFileManager.createFolder(subFolder);

		copyAsset(String.format("effects/%s/data.json", refId), appFolder);

		String icon = String.format("effects/%s/%s.png", refId, refId);
		copyAsset(icon, appFolder);

		//copy data
		VTDictionary dic = VTDictionary.createDictionary(strjson);
		ArrayList<VTDictionary> arrData = dic.getArrayDictionary("assets");
		if (arrData == null) return;

		for (VTDictionary item : arrData) {
			// u and p are the Lottie asset folder and file name; entries missing either are
			// skipped.
			String u = xUtils.stringByDeleteLastSplash(item.objectForKeyAsString("u"));
			String p = item.objectForKeyAsString("p");
			if (u == null || p == null) continue;

			strPath = String.format("effects/%s/%s/%s", refId, u, p);

			// The target mirrors the resource layout under the root folder, e.g.
			// <app>/effects/pk_win/<u>.
			String subpath = String.format("%s/%s/%s", path, refId, u);
			copyAsset(strPath, subpath);
		}
	}

	/**
	 * Appends each effect to the list for its type key, creating the list on first use; duplicates
	 * are kept, so callers start from an empty allEffects.
	 */
	void setInfo(ArrayList<VTEffect> arr) {
		for (VTEffect item : arr) {

			String key = String.format("%d", item.Type);
			ArrayList<VTEffect> arrEffectWithType = (ArrayList<VTEffect>) allEffects.getObject(key);
			if (arrEffectWithType == null) {
				arrEffectWithType = new ArrayList<>();
				allEffects.setValue(arrEffectWithType, key);
			}

			arrEffectWithType.add(item);
		}
	}

	/**
	 * A resource that cannot be read is skipped silently; otherwise its bytes are written under
	 * the same file name into strCopyFolder.
	 */
	void copyAsset(String filePath, String strCopyFolder) {
		xDataInput di = xFileManager.readResource(filePath);
		if (di != null) {
			xFileManager.createFolder(strCopyFolder);
			String filename = xUtils.lastPathComponent(filePath);
			xFileManager.saveFile(di.getBytes(), 0, di.available(), strCopyFolder, filename);
		}
	}

	/**
	 * The listener gets the service's code in every case, but the stored list and the loaded flag
	 * change only on success with non-null data.
	 */
	public void getMySubscriptedEffects(Context ctx, final VTDBService.IActionListener listener) {
		VTDBService.effectListSubscripted(ctx, new VTDBService.IActionWithDataListener() {
			@Override
			public void onActionCompleted(int error, Object data) {
				if (error == ENUM.VTResponseCodeSuccess && data != null) {
					subcriptedEffects = (VTDictionary) data;
					isSubsriptedEffectLoaded = true;
				}
				if (listener != null) listener.onActionCompleted(error, null);
			}

			@Override
			public void onActionCompletedWithError(int error, String errorMessage) {
				if (listener != null) listener.onActionCompleted(error, null);
			}
		});
	}

	/**
	 * Never returns null: a missing type gives a new empty list.
	 */
	public ArrayList<VTEffectSubscripted> getSubscriptedByEffectType(int type) {
		String key = String.format("%d", type);
		ArrayList<VTEffectSubscripted> ret = (ArrayList<VTEffectSubscripted>) subcriptedEffects.getObject(key);
		if (ret == null)
			return new ArrayList<>();
		else
			return ret;
	}

	/**
	 * Only offers among store-visible effects of the type, since effectsByType is called with
	 * fullScreen true.
	 */
	public ArrayList<VTEffect> getSuggestEffects(int type) {
		String key = String.format("%d", type);
		ArrayList<VTEffect> allEffectForType = effectsByType(type, true);
		ArrayList<VTEffect> suggestEffects = new ArrayList<>();
		for (VTEffect item : allEffectForType) {
			if (item.IsOffer) {
				suggestEffects.add(item);
			}
		}
		return suggestEffects;
	}

	/**
	 * Searches only the subscriptions of the effect's own type and matches by the wrapped Effect's
	 * id.
	 */
	public VTEffectSubscripted getSubscriptedByEffect(VTEffect effect) {
		if (effect == null) return null;

		ArrayList<VTEffectSubscripted> list = getSubscriptedByEffectType(effect.Type);
		for (VTEffectSubscripted item : list) {
			if (item.Effect != null && item.Effect.getID() == effect.getID()) return item;
		}
		return null;
	}

	/**
	 * Type 0 uses the account Level, type 5 uses DaiGiaLevel, types 1 to 4 get VTEffect.noEffect,
	 * and any other type gives null.
	 */
	public VTEffect defaultEffectWithType(final Context ctx, int type) {
		if (type == 0) {
			return effectAvatarByLevel(Global.getMe().Account.Level());
		} else if (type == 5) {
			return effectAvatarVIPByLevel(Global.getMe().Account.DaiGiaLevel());
		} else if (type == 2 || type == 3 || type == 4 || type == 1) {
			return VTEffect.noEffect(ctx, type);
		}

		return null;
	}

	/**
	 * The PK effects are bundled; each call copies their files out of resources before returning a
	 * fresh effect.
	 */
	public VTEffect effectPKWin() {
		VTEffect e = new VTEffect();
		e.ContentType = 1;
		e.ContentPath = "pk_win/data.json";
		copyEffectFromAsset(e);
		return e;
	}

	public VTEffect effectPKLose() {
		VTEffect e = new VTEffect();
		e.ContentType = 1;
		e.ContentPath = "pk_lose/data.json";
		copyEffectFromAsset(e);
		return e;
	}

	public VTEffect effectPKLeft() {
		VTEffect e = new VTEffect();
		e.ContentType = 1;
		e.ContentPath = "pk_left/data.json";
		copyEffectFromAsset(e);
		return e;
	}

	public VTEffect effectPKRight() {
		VTEffect e = new VTEffect();
		e.ContentType = 1;
		e.ContentPath = "pk_right/data.json";
		copyEffectFromAsset(e);
		return e;
	}

	public VTEffect effectPKSlaveResult() {
		VTEffect e = new VTEffect();
		e.ContentType = 1;
		e.ContentPath = "pk_slave_result/data.json";
		copyEffectFromAsset(e);
		return e;
	}

	//Sound

	MediaPlayer mediaPlayer;

	/**
	 * Each call builds a new player. One still playing is not stopped: it keeps playing and its
	 * completion listener releases it; one that has stopped only loses its reference here.
	 */
	public void playSound(VTEffect effect) {
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) mediaPlayer = null;

		String soundPath = effect.getSoundFilePath();
		if (soundPath == null) return;

		try {
			mediaPlayer = new MediaPlayer();
			File file = new File(soundPath);
			FileInputStream fileInputStream = new FileInputStream(file);
			mediaPlayer.setDataSource(fileInputStream.getFD());
			// MediaPlayer keeps its own copy of the descriptor, so the stream can be closed right
			// after setDataSource.
			fileInputStream.close();
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					try {
						mediaPlayer.start();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					try {
						mp.release();
					} catch (Throwable e) {

					}
					if (mediaPlayer == mp) mediaPlayer = null;
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mp.release();
					if (mediaPlayer == mp) mediaPlayer = null;
					// Returning false lets MediaPlayer also call the completion listener, whose
					// second release is wrapped in try.
					return false;
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * True on API levels above 25 (N_MR1), that is Android 8.0 and later.
	 */
	public static boolean canLoop() {
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1;
	}
}
