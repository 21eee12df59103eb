/*
 * Fills a RecyclerView grid of skins from the item list of a FirebaseDataModel, placing a Facebook
 * native ad slot after every three skins, and lets the user open or save each skin. Every position
 * is its own view type, so onCreateViewHolder and each SkinViewHolder work out the skin index from
 * the position alone, while onBindViewHolder renders either a loaded NativeAd or that skin's data.
 * Ads arrive later through initNativeAds and are spliced into dataList by addNativeAd. A tap on a
 * row first goes through the full-screen ad in AdsFAN. A download then checks storage permission,
 * bumps a download counter in Firebase Realtime Database and writes the skin's drawable as a PNG
 * to external storage.
 */
package com.bellatro.kawaiipepro.Adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.bellatro.kawaiipepro.AdsControle.AdsFAN;
import com.bellatro.kawaiipepro.AdsControle.SharedPref;
import com.bellatro.kawaiipepro.MyConstants;
import com.bellatro.kawaiipepro.R;
import com.bellatro.kawaiipepro.UserInterface.SkinRenderActivity;
import com.bellatro.kawaiipepro.models.FirebaseDataModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SkinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

LayoutInflater layoutInflater;
    Activity activity;
    FirebaseDatabase database;
    int []imgShow;
    /**
     * Holds whichever download button the most recently built SkinViewHolder found; each holder
     * attaches its listener while constructing, so every listener stays with its own button.
     */
    Button btnDownload;
    private NativeAdsManager fbNativeManager;
    /**
     * Loaded ads in the order the manager handed them out; index i belongs to the ad slot at
     * position 4(i+1) - 1.
     */
    private  ArrayList<NativeAd> nativeAd = new ArrayList<>();
    /**
     * One entry per list position: the placeholder string "Ads" until addNativeAd inserts a
     * NativeAd at an ad slot; skin rows never read their entry, they are only checked for not
     * being a NativeAd.
     */
    private ArrayList<Object> dataList;
    FirebaseDataModel firebaseDataModel;
    DatabaseReference myRefDown, myRefView;

    AdsFAN adsFAN;
    /**
     * Number of ad slots before the position being bound, recomputed at the start of every bind.
     */
    int counter = 0;
    /**
     * A remainder, not a view type: positions where position % 4 == 3 are ad slots.
     */
    private final int ITEM_TYPE_AD = 3;
    /**
     * Cycle length of four: three skins followed by one ad slot.
     */
    private final int AD_POSITION_EVERY_COUNT = 3 + 1;
    int ListSize;

    public SkinAdapter(Activity activity, FirebaseDataModel firebaseDataModel) {
        layoutInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.firebaseDataModel = firebaseDataModel;

        dataList = new ArrayList<>();
        // With TOTAL_SKIN = 61 this gives 61 + 20 = 81 positions; the ad slots 3, 7, ..., 79
        // number exactly 20, the same count initNativeAds asks for, and position 80 maps to skin
        // 60, the last one.
        ListSize = MyConstants.TOTAL_SKIN + (MyConstants.TOTAL_SKIN / 3);
        for (int i = 0; i < ListSize; i++) {
            dataList.add("Ads");
        }
        adsFAN = new AdsFAN(activity);
        // The full-screen ad is loaded up front so it can be shown before the first download or
        // preview.
        adsFAN.LoadFullAdsFAN();
        initNativeAds();
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        /*Every fourth position holds a native ad*/
        if (viewType % AD_POSITION_EVERY_COUNT   == ITEM_TYPE_AD) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ads_row, parent, false);
            return new NativeAdViewHolder(v);

        } else {
            View v = layoutInflater.inflate
                    (R.layout.layout_recyclerview, parent, false);
            // Skin index is the position minus the ad slots before it: position 6 has 6/4 = 1 slot
            // before it, so it shows skin 5.
            return new SkinViewHolder(v,viewType - (viewType / AD_POSITION_EVERY_COUNT ));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        counter = position / AD_POSITION_EVERY_COUNT;


        // A slot whose ad has not arrived still holds the placeholder string, so it falls to the
        // else branch and is left unbound.
        if (dataList.get(position) instanceof NativeAd) {

            Log.i("AsdTest", " pos native" + position);

            NativeAdViewHolder holder1 = (NativeAdViewHolder) holder;

            NativeAd nativeAd = (NativeAd) dataList.get(position);


            View adView = NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_300);
            // Clearing first stops a rebind from stacking a second rendered ad in the same
            // container.
            holder1.nativeAdContainer.removeAllViews();
            holder1.nativeAdContainer.addView(adView);

        } else {

// Keeps an ad-slot holder from being cast to SkinViewHolder while its ad is still a placeholder.
if (position % AD_POSITION_EVERY_COUNT != ITEM_TYPE_AD)
{
    int skinIndex = position - counter;

    setData((SkinViewHolder) holder, skinIndex);

}

        }

    }
    private void setData(SkinViewHolder holder, int position) {
        // position here is the skin index into the model list, not the adapter position.
        holder.imageView.setImageResource(firebaseDataModel.getFirebaseMVCArrayList().get(position).
getShowSkinID()
        );




        // Any exception while building the count texts is swallowed, leaving those two views as
        // they were while the image and title are still set.
        try {
            holder.tvDownload.setText(firebaseDataModel.getFirebaseMVCArrayList().get(position).downStr + " " + activity.getResources().getString(R.string.download_tv));
            holder.tvView.setText(firebaseDataModel.getFirebaseMVCArrayList().get(position).viewStr + " " + activity.getResources().getString(R.string.views));
        } catch (Exception e) {
        }
        // Titles count from 1: skinPosition 0 shows as Skin 1.
        holder.tvTitle.setText("Skin " + (firebaseDataModel.getFirebaseMVCArrayList().get(position).skinPosition + 1));

    }

    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout nativeAdContainer;
        NativeAdViewHolder(View itemView) {
            super(itemView);
            nativeAdContainer = itemView.findViewById(R.id.adContainer);
        }


    }
    /**
     * Built once per adapter position, because every position is its own view type, so the
     * skinIndex captured by its listeners stays matched to its row.
     */
    class SkinViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvTitle, tvDownload, tvView;

        public SkinViewHolder(View itemView, int skinIndex) {
            super(itemView);

            // Each holder keeps its own views, so setData writes into the row being bound.
            imageView = itemView.findViewById(R.id.imageView);

            btnDownload = itemView.findViewById(R.id.btnDownload);
            tvDownload = itemView.findViewById(R.id.tvDownload);
            tvView = itemView.findViewById(R.id.tvView);
            tvTitle = itemView.findViewById(R.id.tvTitle);

            // SaveSkinToPhone reads this database field, so a save depends on at least one skin
            // holder having been built first.
            database = FirebaseDatabase.getInstance();
            Log.i("*positionn","skin"+skinIndex+"/views");
            // The views path uses the bare skin index, e.g. skin5/views, unlike the zero-padded
            // downloads path built in SaveSkinToPhone.
            myRefView = database.getReference("skin"+skinIndex+"/views");

            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The save waits until AdsFAN reports that the full-screen ad step is done.
                    adsFAN.ShowFullAdsFacebook(new AdsFAN.ActionListener() {
                        @Override
                        public void onDone() {
                            CheckPermissionAndSaveSkin(skinIndex);
                        }
                    });
                }
            });



            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(activity, SkinRenderActivity.class);

                    // Sends the download drawable id, the model's skin position and the list
                    // index; request code 21 lets the calling activity recognise the result.
                    intent.putExtra("SKIN_ID", firebaseDataModel.getFirebaseMVCArrayList().get(skinIndex).getDownSkinID());
                    intent.putExtra("POS", firebaseDataModel.getFirebaseMVCArrayList().get(skinIndex).getSkinPosition());
                    intent.putExtra("POS_ORGI", skinIndex);

                    adsFAN.ShowFullAdsFacebook(new AdsFAN.ActionListener() {
                        @Override
                        public void onDone() {
                            activity.startActivityForResult(intent, 21);
                        }
                    });

                }
            });



        }


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, which onCreateViewHolder
        // relies on to learn the position.
        return position;
    }

    @Override
    public int getItemCount() {
        // Fixed at ListSize even though dataList grows as ads are inserted; the placeholders
        // pushed past the end are never shown.
        return ListSize;
    }

    /**
     * position is an index into the model list; what gets saved is that entry's skinPosition.
     */
    public void CheckPermissionAndSaveSkin(int position) {
        // Below API 23 the storage permissions come with the install, so the skin is saved at once.
        if (Build.VERSION.SDK_INT >= 23) {
            // Both permissions must already be held to skip the prompt, but only write access is
            // requested below.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                SaveSkinToPhone(firebaseDataModel.getFirebaseMVCArrayList().get(position).getSkinPosition());

            } else {
                Dexter.withActivity(activity)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // Runs once Dexter has finished the check and the user has
                                // answered the prompt.
                                SaveSkinToPhone(firebaseDataModel.getFirebaseMVCArrayList().get(position).getSkinPosition());
                            }
                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            }
                        })
                        .withErrorListener(new PermissionRequestErrorListener() {
                            @Override
                            public void onError(DexterError error) {
                                // DexterError is an enum, so toString yields the constant name;
                                // REQUEST_ONGOING comes when another Dexter check is still open,
                                // and the user is then sent to the app's system settings page.
                                if (error.toString().equals("REQUEST_ONGOING")) {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                    intent.setData(uri);
                                    activity.startActivity(intent);

                                }
                            }
                        })
                        .check();
            }
        } else {
            SaveSkinToPhone(firebaseDataModel.getFirebaseMVCArrayList().get(position).getSkinPosition());
        }
    }

    public void SaveSkinToPhone(int position) {
        // Zero-pads to four digits: 7 becomes 0007, 42 becomes 0042, 123 becomes 0123; 1234 and
        // anything larger keep their plain digits.
        String paddedPosition = String.valueOf(position);

        if (position < 10) {
            paddedPosition = "000" + position;
        } else if (position > 9 & position < 100) {
            paddedPosition = "00" + position;
        } else if (position > 99 & position < 1000) {
            paddedPosition = "0" + position;
        } else if (position > 999 & position < 10000) {
            paddedPosition = String.valueOf(position);
        }



        // For example skin0042/downloads for position 42.
        myRefDown = database.getReference("skin"+paddedPosition+"/downloads");
// Read from the database
        final String[] value = {null};
        // The one-element array lets the anonymous listener store the read value, since captured
        // locals must be effectively final.
        myRefDown.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
               value[0] = dataSnapshot.getValue(String.class);
                Log.d("ContentValues", "Value is: " + value[0]);

                if (value[0] != null) {
                    // The count is kept as a decimal string: "41" is parsed, incremented and
                    // written back as "42"; a missing node starts at "1".
                    myRefDown.setValue(String.valueOf(Integer.parseInt(value[0]) + 1));
                } else {
                    myRefDown.setValue("1");

                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w("ContentValues", "Failed to read value.", error.toException());
            }
        });

        // The file export runs right away and does not wait for the counter update above, which
        // completes later in its own callback. The drawable name is TAG_RENDER followed by the
        // unpadded position, looked up by name at run time.
        String imageName =  MyConstants.TAG_RENDER+position;
        int id = activity.getResources().getIdentifier(imageName, "drawable", activity.getPackageName());
        Log.e("DEMO Skin ID", id + " PATH "+imageName);
        Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), id);
        File sdCardPath = Environment.getExternalStorageDirectory();

        // Files go to a folder named after the app at the root of shared external storage, created
        // on first save.
        String path = sdCardPath.getAbsolutePath() + "/" + activity.getResources().getString(R.string.app_name);


        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Saving the same skin again overwrites this file.
        File file = new File(path, "Skin" + position + ".PNG");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {

            Log.e("DEMO STREAM ERROR", e.getMessage());
            e.printStackTrace();
            // If the file cannot be opened the method returns without a toast, though the counter
            // update has already been queued.
            return;
        }

        // PNG is lossless, so the quality value 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        String[] allFiles = new String[1];
        allFiles[0] = file.toString();

        // Scanning registers the new file with the media store so gallery apps can list it; the
        // completion callback does nothing.
        MediaScannerConnection.scanFile(activity, allFiles, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String s, Uri uri) {
            }
        });
        Toast.makeText(activity, activity.getResources().getString(R.string.skin_saved), Toast.LENGTH_SHORT).show();
    }

public void initNativeAds(){

    Log.i("AsdTest", "suc2");
    // The placement id comes from the stored NativeFAN preference; up to 20 ads are requested, one
    // per ad slot.
    fbNativeManager = new NativeAdsManager(activity, new SharedPref(activity).LoadString("NativeFAN"), 20);
    fbNativeManager.setListener(new NativeAdsManager.Listener() {
        @Override
        public void onAdsLoaded() {

            Log.i("ContentValues", "onAdsLoaded!" + fbNativeManager.getUniqueNativeAdCount());

            // Ads are handed out in order, so ad i goes to slot i.
            for (int i = 0, count = fbNativeManager.getUniqueNativeAdCount(); i < count; i++) {
                NativeAd ad = fbNativeManager.nextNativeAd();
                addNativeAd(i, ad);
                Log.i("AsdTest", "suc");
            }
        }

        @Override
        public void onAdError(AdError adError) {
            // On failure only a log entry is written; every ad slot keeps its placeholder.
            Log.i("AsdTest", "failed");
        }
    });
    fbNativeManager.loadAds();
}

    public void addNativeAd(int position, NativeAd ads) {
        // A null ad is skipped, leaving its slot as a placeholder.
        if (ads == null) {
            return;
        }

        if (nativeAd.size() > position && nativeAd.get(position) != null) {
            nativeAd.get(position).unregisterView();
            int slotNumber = position + 1;
            int ads_pos = (slotNumber * AD_POSITION_EVERY_COUNT) - 1;
            dataList.remove(ads_pos);
            nativeAd = null;
            notifyDataSetChanged();
        }
        nativeAd.add(position, ads);
        int slotNumber = position + 1;
        // Slot i sits at position 4(i+1) - 1: ad 0 at 3, ad 1 at 7, ad 19 at 79.
        int ads_pos = (slotNumber * AD_POSITION_EVERY_COUNT) - 1;
        if (dataList.size() > ads_pos) {
            // Inserting rather than replacing pushes the placeholders after it one place right;
            // because ads are added in ascending order, earlier ads sit before the insertion point
            // and keep their positions.
            dataList.add(ads_pos, ads);
            notifyItemInserted(ads_pos);
            // The full refresh redraws every row, not just the one inserted.
            notifyDataSetChanged();
        }
    }
}
