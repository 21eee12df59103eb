/*
 * Main screen: a navigation drawer and a list of skins built from the Firebase Realtime Database
 * root. A value listener rebuilds FirebaseDataModel from scratch on each data change, giving each
 * child a running index that selects two drawables by name, and then resets the RecyclerView
 * adapter. Drawer items reload the data, re-sort it by views or downloads, open store or policy
 * pages, or close the screen. A result with request code 21 stores a list position that onResume
 * scrolls back to. A banner ad is loaded on creation.
 */
package com.bellatro.kawaiipepro.UserInterface;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.onesignal.OneSignal;
import com.bellatro.kawaiipepro.Adapters.SkinAdapter;
import com.bellatro.kawaiipepro.AdsControle.AdsFAN;
import com.bellatro.kawaiipepro.MyConstants;
import com.bellatro.kawaiipepro.R;
import com.bellatro.kawaiipepro.models.FirebaseDataModel;
import com.bellatro.kawaiipepro.models.FirebaseMVC;
import com.victor.loading.rotate.RotateLoading;

import java.util.Collections;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    FirebaseDatabase database;
    DatabaseReference myRef;
    RecyclerView recyclerView;
    RotateLoading rotateLoading;
    public static int[] imgShow = new int[MyConstants.TOTAL_SKIN];
    LinearLayoutManager linearLayoutManager;
    SkinAdapter skinAdapter;
    FirebaseDataModel firebaseDataModel;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Running child index, restarted at -1 on each data change so the first child is 0.
     */
    int skinINT = -1;
    /**
     * Stays 0 until a result from the render screen sets it.
     */
    int lastPos = 0;
    ValueEventListener valueEventListener;
    FrameLayout adFrame;
    FirebaseMVC firebaseMVC;
    @Override
    public void onBackPressed()
    {
        // finishAffinity closes this task's activities, and System.exit then ends the process as
        // well.
        finishAffinity();
        System.exit(0);
    }

    public void GetData()
    {
        // Same listener as the one in onCreate; the current one is removed first so only one stays
        // registered.
        myRef.removeEventListener(valueEventListener);
        valueEventListener = new ValueEventListener()
        {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot)
            {
                // Resets to -1 so the first child gets index 0; drawable names are TAG_NAME plus
                // that index, and "b" plus that index. Each change re-reads every child, so the list
                // is cleared first.
                skinINT = -1;
                firebaseDataModel.getFirebaseMVCArrayList().clear();
                for (DataSnapshot obj : dataSnapshot.getChildren())
                {
                    skinINT++;

                    // Both counts are read as strings; a child without the field yields null.
                    String views = obj.child("views").getValue(String.class);
                    String downloads = obj.child("downloads").getValue(String.class);

                    String name = MyConstants.TAG_NAME + skinINT;
                    String bName = MyConstants.TAG_RENDER + skinINT;

                    // getIdentifier returns 0 when no drawable has that name, so a child beyond
                    // the bundled drawables gets an ID of 0.
                    int showSkinID = getResources().getIdentifier(name, "drawable", getPackageName());
                    int downSkinID = getResources().getIdentifier(bName, "drawable", getPackageName());

                    firebaseDataModel.AddDataToArrayList(downloads, views, showSkinID, downSkinID,skinINT);

                    Log.i("SAYI", String.valueOf(skinINT));

                    // The adapter and layout manager are rebuilt on every child; the set left
                    // after the last child covers the whole list.
                    skinAdapter = new SkinAdapter(MainActivity.this, firebaseDataModel);
                    recyclerView.setAdapter(skinAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                    linearLayoutManager = new LinearLayoutManager(MainActivity.this);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);

                }

                // Runs after each snapshot, including an empty one, so the spinner goes away even
                // when there are no children.
                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);
                Log.i("Marduk FINISG", "Bitti");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError)
            {

            }
        };

        // A newly added value listener receives the current data right away, so the list reloads
        // at once.
        myRef.addValueEventListener(valueEventListener);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home)
        {
            // Clearing before GetData empties the list until the fresh snapshot arrives.
            firebaseDataModel.getFirebaseMVCArrayList().clear();
            GetData();
        }
        else if (id == R.id.nav_most_view)
        {
            // Sorts in descending order: for views 50 and 120 the comparator gives 120 - 50 = 70,
            // so 120 comes first. The sort only changes the local list, and the next data change
            // rebuilds it in database order.
            Collections.sort(firebaseDataModel.getFirebaseMVCArrayList(), (firebaseMVC, firebaseMVC1) -> firebaseMVC1.getViewStr() - firebaseMVC.getViewStr());

            skinAdapter = new SkinAdapter(this, firebaseDataModel);
            recyclerView.setAdapter(skinAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            skinAdapter.notifyDataSetChanged();
        }
        else if (id == R.id.nav_most_download)
        {
            // Same descending sort, by download count.
            Collections.sort(firebaseDataModel.getFirebaseMVCArrayList(), (firebaseMVC, firebaseMVC1) -> firebaseMVC1.getDownStr() - firebaseMVC.getDownStr());

            skinAdapter = new SkinAdapter(this, firebaseDataModel);
            recyclerView.setAdapter(skinAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            skinAdapter.notifyDataSetChanged();
            // Shows the number of items in the list.
            Toast.makeText(this, String.valueOf(firebaseDataModel.getFirebaseMVCArrayList().size()), Toast.LENGTH_SHORT).show();

        }
        else if (id == R.id.nav_rateapp)
        {
            Intent viewIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(viewIntent);
        }
        else if (id == R.id.nav_policy)
        {
            Intent viewIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://sites.google.com/view/privacy-policy-studio-pro/accueil"));
            startActivity(viewIntent);
        }

        else if (id == R.id.nav_exit)
        {
            // Finishes only this activity, unlike back, which closes the task and exits the
            // process.
            finish();
        }
        else if (id == R.id.nav_moreapp)
        {

            Intent viewIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Mods+/+Studio+Pro"));
            startActivity(viewIntent);

        }

        // The drawer is closed for every item, including the ones that leave the screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 21 updates lastPos; POS is the position the
        // render screen returns when the user presses back.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            lastPos = data.getIntExtra("POS", 0);
        }
    }

    @Override
    protected void onResume() {
        // On the first resume the data has not arrived yet, so this scrolls to 0.
        recyclerView.scrollToPosition(lastPos);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //Show banner
        FrameLayout frameLayout = findViewById(R.id.adsLayout);
        AdsFAN adsFAN=new AdsFAN(this);
        adsFAN.LoadBannerFbview(frameLayout);


        // Notifications that arrive while the app is in the foreground are still shown as system
        // notifications, and the device unsubscribes when notifications are disabled.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseDataModel = new FirebaseDataModel();
        database = FirebaseDatabase.getInstance();
        myRef = database.getReference();
        rotateLoading = findViewById(R.id.rotateloading);
        rotateLoading.start();
        recyclerView = findViewById(R.id.recylerview);

        // Same body as the listener in GetData, which replaces this one when it runs.
        valueEventListener = new ValueEventListener()
        {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot)
            {
                skinINT = -1;
                firebaseDataModel.getFirebaseMVCArrayList().clear();
                for (DataSnapshot obj : dataSnapshot.getChildren())
                {
                    skinINT++;

                    String views = obj.child("views").getValue(String.class);
                    String downloads = obj.child("downloads").getValue(String.class);

                    String name = MyConstants.TAG_NAME + skinINT;
                    String bName = MyConstants.TAG_RENDER + skinINT;

                    int showSkinID = getResources().getIdentifier(name, "drawable", getPackageName());
                    int downSkinID = getResources().getIdentifier(bName, "drawable", getPackageName());

                    firebaseDataModel.AddDataToArrayList(downloads, views, showSkinID, downSkinID,skinINT);


                    Log.i("SAYI", String.valueOf(skinINT));

                    skinAdapter = new SkinAdapter(MainActivity.this, firebaseDataModel);
                    recyclerView.setAdapter(skinAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                    linearLayoutManager = new LinearLayoutManager(MainActivity.this);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);

                }

                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);
                Log.i("Marduk FINISG", "Bitti");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError)
            {

            }
        };

        // A persistent listener; it fires again whenever the data changes until onDestroy removes
        // it.
        myRef.addValueEventListener(valueEventListener);
    }

    @Override
    protected void onDestroy()
    {
        try
        {
            // Removes whichever listener is current, which may be the one GetData installed; any
            // exception is swallowed so super.onDestroy still runs.
            myRef.removeEventListener(valueEventListener);
        }
        catch (Exception ignored)
        {

        }

        super.onDestroy();
    }
}
