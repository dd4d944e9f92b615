/*
 * Shows a bottom sheet for sharing a post, or the app itself when no post is given. The sheet
 * lists installed share apps, then a copy-link row and a more row. show() first downloads the post
 * image with Glide, saves it as a JPEG in the app's files directory, gets a FileProvider uri for
 * it, and only then opens the sheet. onViewCreated() then builds the share text and link, creates
 * one explicit intent per target app, keeps those an installed app can handle and hands them to
 * ShareAdapter. The intent builders, copy() and more() all read the uri, text, textEncoded and
 * link fields set in those two steps.
 */
package com.teltanor.android.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.BaseSheetFragmentOld;
import com.teltanor.android.base.Link;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.model.coco.post.AllPosts;
import com.teltanor.android.model.coco.post.mypost.MyPost;
import com.teltanor.android.util.AppUtils;
import com.facebook.share.widget.ShareButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SheetShare extends BaseSheetFragmentOld {

    /**
     * Null means the sheet shares the app's store link instead of a post.
     */
    AllPosts posts = null;
    int share_from;
    /**
     * text carries the plain dynamic link and textEncoded carries the encoded one; LinkedIn gets
     * textEncoded and every other target gets text.
     */
    String text, textEncoded;
    String link;
    String title;


    @BindView(R.id.fb_share_button)
    ShareButton shareButton;

    @BindView(R.id.rv)
    RecyclerView rv;


    List<Intent> intentList = new ArrayList<>();
    /**
     * Passed to the chooser in more() as extra initial intents.
     */
    List<LabeledIntent> intentListOther = new ArrayList<>();

    String PKG_INSTAGRAM = "com.instagram.android";
    String PKG_FACEBOOK = "com.facebook.katana";
    String PKG_FACEBOOK_LITE = "com.facebook.lite";

    /**
     * Stays null until show() has written the image file, so every intent builder checks it before
     * attaching a stream.
     */
    Uri uri;

    /**
     * Configures layout, activity, title and outside-tap cancel, but does not show the sheet; the
     * caller must call show().
     */
    public static SheetShare newInstance(BaseActivity activity, AllPosts posts, int share_from) {
        SheetShare sheet = new SheetShare();
        sheet.setCustomLayout(R.layout.sheet_share);
        sheet.setActivity(activity);
        sheet.setValues(posts, share_from);
        sheet.setTitle(activity.getString(R.string.share));
        sheet.setCanceledOnTouchOutside(true);
        return sheet;
    }

    public static SheetShare newInstance(BaseActivity activity, MyPost posts, int share_from) {
        return newInstance(activity, new AllPosts(posts), share_from);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setValues(AllPosts posts, int share_from) {
        this.posts = posts;
        this.share_from = share_from;
    }

    @Override
    public void show() {
        if (posts != null) {
            Bundle b = new Bundle();
            b.putInt("share_from", share_from);
            b.putString("post_id", String.valueOf(posts.getId()));
            BaseApplication.logEvent("android_click_share", b);
        }


        // The image path runs only when the post has a non-empty image string; otherwise the sheet
        // opens at once with no attachment.
        if (posts != null && !posts.getImages().isEmpty()) {
            baseActivity.showLoadingView();


            Uri url = Uri.parse(posts.getImages());
            // The file is named after the last URL segment, so a URL ending in /b.jpg is saved as
            // files/b.jpg and replaces any earlier file with that name.
            String fileName = url.getLastPathSegment();
            Glide.with(baseActivity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    baseActivity.hideProgress();
                    File filesDir = baseActivity.getFilesDir();

                    File file = new File(filesDir, fileName);
                    try (OutputStream fOut = new FileOutputStream(file)) {
                        // JPEG at quality 80; a false return counts as a write failure and leaves
                        // uri null.
                        if (!resource.compress(Bitmap.CompressFormat.JPEG, 80, fOut))
                            throw new IOException("Bitmap not written");
                        fOut.flush();
                        // Set only once the file is written; on failure uri stays null and every
                        // target falls back to text only.
                        uri = FileProvider.getUriForFile(
                                baseActivity,
                                baseActivity.getApplicationContext().getPackageName() + ".fileProvider",
                                file);
                    } catch (Exception e) {
                        Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
                    }
                    // The sheet opens whether or not the file was written, so a failed write still
                    // allows text-only sharing.
                    SheetShare.super.show();

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed download also opens the sheet, with uri still null.
                    SheetShare.super.show();
                    super.onLoadFailed(errorDrawable);
                }
            });

        } else {
            super.show();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the loading view that show() displayed while the image was loading.
        baseActivity.hideLoadingView();
        if (posts != null) {
            title = Html.fromHtml(posts.getTitle()).toString();
            int res = R.string.share_content;
            // Any post type other than "sell" uses the buy wording.
            if (!posts.getPostType().equals("sell"))
                res = R.string.share_content_buy;
            text = getString(res, title, posts.getPlaceTitle(), link = new Link(posts.getId()).getDynamic());
            // link is assigned a second time here, so from now on it holds the encoded dynamic
            // link, which FbShare and the copy-link row then use.
            textEncoded = getString(res, title, posts.getPlaceTitle(), link = new Link(posts.getId()).getDynamicWithEncode());
        } else {
            text = textEncoded = getString(R.string.share_app, link = AppUtils.getPlayUrl(baseActivity));

        }

        // Gives the Facebook share button the final text and link before any row can trigger it.
        new FbShare(baseActivity, shareButton, text, link);


        intentList.add(getWhatsAppIntent());
        intentList.add(getFacebookIntent());
        intentList.add(getTelegramIntent());
        // With an image the Instagram intent sends a JPEG stream; without one it is a text/plain
        // send.
        if (uri != null)
            intentList.add(getInstagramIntent());
        else
            intentList.add(getInstagramDirectIntent());
        intentList.add(getTwitterIntent());
        intentList.add(getLinkedInIntent());

        // keep only the targets that are installed
        PackageManager pm = getContext().getPackageManager();
        // Loops over a copy, so removing an entry from intentList does not break the loop with a
        // ConcurrentModificationException.
        for (Intent intent : new ArrayList<>(intentList)) {
            List<ResolveInfo> packages = pm.queryIntentActivities(intent, 0);
            if (packages.isEmpty())
                intentList.remove(intent);
        }
        rv.setAdapter(new ShareAdapter(intentList));

    }


    class ShareAdapter extends MyAdapter<MyAdapter.ItemViewHolder> {

        List<Intent> intentList;


        public ShareAdapter(List<Intent> intentList) {
            super(null);
            this.intentList = intentList;
        }


        @Override
        public ItemViewHolder onCreateHolder(int i) {
            return new Holder(this, R.layout.item_share);
        }

        // app targets plus "copy link" and "more"
        @Override
        public int _getItemCount() {
            // With no target apps installed there are still two rows, at positions 0 and 1.
            return intentList.size() + 2;
        }

        @Override
        public boolean isLoadMoreEnabled() {
            return false;
        }

        class Holder extends ItemViewHolder {
            @BindView(R.id.tv)
            TextView tv;
            @BindView(R.id.iv)
            ImageView iv;
            PackageManager pm;
            List<ResolveInfo> packages;
            Intent intent;


            public Holder(MyAdapter myAdapter, int layout) {
                super(myAdapter, layout);
                pm = getContext().getPackageManager();
            }

            @Override
            public void update(int pos) {
                super.update(pos);

                if (_getAdapterPosition() >= intentList.size()) {
                    int index = _getAdapterPosition();
                    if (intentList.size() != 0)
                        index = intentList.size() % _getAdapterPosition();

                    if (index == POS_COPY) {
                        iv.setImageResource(R.drawable.ic_app_copy);
                        tv.setText(getString(R.string.copy_link));
                    } else {
                        iv.setImageResource(R.drawable.ic_app_more);
                        tv.setText(getString(R.string.more));
                    }

                } else {
                    intent = intentList.get(pos);
                    // Queries again to find which app handles this intent; the first match
                    // supplies the label and icon.
                    packages = pm.queryIntentActivities(intent, 0);
                    try {
                        String pkgName = packages.get(0).activityInfo.packageName;
                        String appName = (String) pm.getApplicationLabel(pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA));
                        iv.setImageDrawable(pm.getApplicationIcon(pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)));
                        tv.setText(appName);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

            }

            /**
             * Only 0 is checked; any other index is treated as the more row.
             */
            final int POS_COPY = 0, POS_MORE = 1;

            @OnClick(R.id.ll)
            public void onClick() {
                if (_getAdapterPosition() >= intentList.size()) {
                    int index = _getAdapterPosition();
                    if (intentList.size() != 0)
                        index = intentList.size() % _getAdapterPosition();
                    if (index == POS_COPY) {
                        copy(link);
                    } else {
                        more();
                    }

                } else {
                    // Both Facebook package names contain "facebook", so either one is shared
                    // through the SDK ShareButton rather than by starting the intent.
                    if (intent.getPackage().contains("facebook"))
                        shareButton.performClick();
                    else {
                        startActivity(intent);

                        if (intent.getPackage().equals(PKG_INSTAGRAM)) {
                            // After Instagram is launched, the share text is also put on the
                            // clipboard.
                            copy(text);
                        }
                    }
                }
                // The sheet closes after every choice, including copy and more.
                dismiss();


            }
        }
    }

    /**
     * Puts message on the clipboard as plain text and shows a short copied toast.
     */
    private void copy(String message) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", message);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), R.string.copied, Toast.LENGTH_SHORT).show();
    }

    /**
     * Plain-text send to any app through the system chooser, with the image attached when uri is
     * set and read access granted for it.
     */
    void more() {

        Intent sIntent = new Intent(Intent.ACTION_SEND);
        sIntent.putExtra(Intent.EXTRA_TITLE, text);
        sIntent.putExtra(Intent.EXTRA_TEXT, text);
        sIntent.setTypeAndNormalize("text/plain");
        sIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (uri != null)
            sIntent.putExtra(Intent.EXTRA_STREAM, uri);

        // Create a chooser to let the user pick the sharing app from all available
        // Apps which support sharing via Intent.ACTION_SEND action.
        Intent chooser = Intent.createChooser(sIntent, getString(R.string.share));
        chooser.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                intentListOther.toArray(
                        new LabeledIntent[intentListOther.size()]
                )
        );
        startActivity(chooser);

    }

    /**
     * Used only when uri is set; sends the saved image as image/jpeg together with the text.
     */
    Intent getInstagramIntent() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.setPackage(PKG_INSTAGRAM);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/jpeg");
        return share;
    }

    Intent getInstagramDirectIntent() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.setPackage(PKG_INSTAGRAM);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setTypeAndNormalize("text/plain");
        return share;
    }

    /**
     * Shares only the link, not the full text.
     */
    Intent getFacebookIntent() {
        Intent facebookIntent = new Intent(android.content.Intent.ACTION_SEND);
        facebookIntent.setType("text/plain");
        facebookIntent.putExtra(android.content.Intent.EXTRA_TEXT, link);
        final PackageManager pm = getContext().getPackageManager();
        // Looks for a default-capable activity whose package starts with the full Facebook or
        // Facebook Lite name; the first match wins.
        final List<ResolveInfo> activityList = pm.queryIntentActivities(facebookIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean packageFound = false;

        for (final ResolveInfo app : activityList) {
            if ((app.activityInfo.packageName.toLowerCase().startsWith(PKG_FACEBOOK) || app.activityInfo.packageName.toLowerCase().startsWith(PKG_FACEBOOK_LITE))) {
                final String packageName = app.activityInfo.packageName;
                facebookIntent.setPackage(packageName);
                packageFound = true;
                break;
            }
        }

        // If neither is found the full app's package is set anyway, and the installed-app filter
        // in onViewCreated() then drops this intent.
        if (!packageFound) {
            facebookIntent.setPackage(PKG_FACEBOOK);
        }
        return facebookIntent;
    }

    Intent getWhatsAppIntent() {

        Intent share = new Intent(Intent.ACTION_SEND);
        // Set the MIME type
        share.setType("text/plain");
        if (uri != null) {
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setType("image/*");
        }
        // Set the message
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_TEXT, text);
        return share;
    }

    Intent getTelegramIntent() {
        Intent share = new Intent(Intent.ACTION_SEND);
        // Set the MIME type
        share.setType("text/plain");
        share.setPackage("org.telegram.messenger");
        // The type stays text/plain even when an image stream is attached.
        if (uri != null) {
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Set the message
        share.putExtra(Intent.EXTRA_TEXT, text);
        return share;
    }

    Intent getTwitterIntent() {
        Intent share = new Intent(Intent.ACTION_SEND);
        // Set the MIME type
        share.setType("text/plain");
        share.setPackage("com.twitter.android");
        share.putExtra(Intent.EXTRA_TEXT, text);
        if (uri != null) {
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setType("image/*");
        }
        return share;
    }

    Intent getLinkedInIntent() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setPackage("com.linkedin.android");
        share.setType("text/*");
        // Uses the encoded-link text with " ." appended and never attaches the image.
        share.putExtra(Intent.EXTRA_TEXT, textEncoded + " .");
        return share;

    }
}
