/*
 * Finds which phone numbers in the device address book belong to registered users, and lets the
 * user follow them. Once READ_CONTACTS is granted, either already or through the request with code
 * 1023, readContacts runs on a new thread and collects one number per raw contact into
 * phoneNumbers. It then starts an automatic refresh on the main thread. Each refresh or load-more
 * sends the next batch of up to 20 numbers to matchPhone and advances pageOffset. The results are
 * sorted into registeredUsers and lovedUsers, which the adapter shows. Tapping follow in the
 * adapter calls giveFriend, moves that user into lovedUsers and posts a FollowEvent.
 */
package com.lorvirex.android.niyoumo.ui.home;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorvirex.android.niyoumo.ActivityComponent;
import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.api.RequestListResult2;
import com.lorvirex.android.niyoumo.api.RequestResult;
import com.lorvirex.android.niyoumo.model.User;
import com.lorvirex.android.niyoumo.ui.BaseActivity;

import adapter.ContactAdapter;
import app.binding.ActivityContactBinding;
import app.model.FollowEvent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.util.ScreenUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 便携联系人
 */
public class ContactActivity extends BaseActivity {

    /**
     * Declares no fields of its own. Its Parcelable wrapper saves only the inherited uiConfig.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
    }

    private ActivityContactBinding binding;
    private DataHandler dataHandler;

    private ContactAdapter adapter;

    /**
     * Filled once by readContacts, in cursor order, and then read in slices by matchNextPhones.
     */
    private ArrayList<String> phoneNumbers = new ArrayList<>();
    /**
     * Index of the next number to send. It is reset to 0 on refresh and advanced by one for each
     * number actually sent.
     */
    private int pageOffset = 0;

    /**
     * True when the pending match came from a refresh, so the response clears both lists before
     * adding. False after load-more, so the results are appended.
     */
    private boolean refreshing = true;

    /**
     * Users who are registered but not yet followed (isLove 0). lovedUsers holds registered users
     * with a nonzero isLove.
     */
    private ArrayList<User> registeredUsers = new ArrayList<>();
    private ArrayList<User> lovedUsers = new ArrayList<>();

    @Override
    protected void initContent(ViewGroup container, Bundle savedInstanceState) {
        // getUiConfig and onSaveInstanceState both read dataHandler, so it is assigned here
        // together with the binding.
        binding = DataBindingUtil.inflate(getLayoutInflater(),R.layout.activity_contact,container,true);
        dataHandler = BaseDataHandler.create(savedInstanceState,DataHandler.class);
        binding.setContact(new BackClickHandler(this));
    }

    /**
     * Bound to the layout as its contact variable. It exposes only the back action.
     */
    public static class BackClickHandler extends ActivityComponent {
        ContactActivity activity;

        public BackClickHandler(ContactActivity activity) {
            super(activity);
            this.activity = activity;
        }

        public void onClickBack(View view){
            activity.goBack();
        }
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Returns the object held inside the handler's observable. Changes made to it, such as
        // setShowTitle in onCreate, land in the same object that onSaveInstanceState writes.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BaseDataHandler.save(outState,dataHandler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is turned off before initViews runs, and the status-bar header view stands
        // in for it.
        getUiConfig().setShowTitle(false);
        initViews();
        // Request code 1023 must match the case in onRequestPermissionsResult. That callback
        // starts the same background read once permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_CONTACTS},1023);
            }
        } else {
            // Permission has already been granted
            new Thread(new Runnable() {
                @Override
                public void run() {
                    readContacts();
                }
            }).start();
        }
    }

    private void initViews(){
        // The adapter is kept in a field because the listener set below, classifyUsers and
        // markLoved all use it.
        binding.contactList.setAdapter(adapter = new ContactAdapter());
        binding.contactList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // From API 19 the header view is given exactly the status bar's height. Below that it is
        // removed from the layout.
        if (Build.VERSION.SDK_INT >= 19) {
            binding.headerView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.headerView.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight(this);
            binding.headerView.setLayoutParams(layoutParams);
        } else {
            binding.headerView.setVisibility(View.GONE);
        }
        // Load-more keeps pageOffset and appends. Refresh goes back to offset 0 and replaces both
        // lists when its response comes in.
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshing = false;
                matchNextPhones();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageOffset = 0;
                refreshing = true;
                matchNextPhones();
            }
        });
        adapter.setOnAddFriendListener(new ContactAdapter.OnAddFriendListener() {
            @Override
            public void onAddFriend(String targetId) {
                addFriend(targetId);
            }
        });
    }

    private void readContacts(){
        // Reading the contacts may run on a worker thread; the views change on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        });
        ContentResolver cr = getContentResolver();
        String PHONES_CONTENT_URI = "content://com.android.contacts/raw_contacts";
        // Every raw contact leads to a second query for its data rows. This is why the whole read
        // runs off the main thread.
        Cursor phones = cr.query(Uri.parse(PHONES_CONTENT_URI), null, null, null,
                null);
        if (phones != null) {
            while (phones.moveToNext()) {
                String phoneNumber = "";
                String name = "";
                String PHONES_CONTACTS_CONTENT_URI = "content://com.android.contacts/raw_contacts/"
                        + phones.getInt(phones.getColumnIndex("_id")) + "/data";
                Cursor contact = cr.query(Uri.parse(PHONES_CONTACTS_CONTENT_URI),
                        null, null, null, null);
                if (contact == null){
                    return;
                }
                // The last phone number row of the raw contact wins
                while (contact.moveToNext()) {
                    switch (contact.getString(contact.getColumnIndex("mimetype"))) {
                        case "vnd.android.cursor.item/phone_v2":
                            phoneNumber = contact.getString(contact.getColumnIndex("data1"));
                            break;
                        case "vnd.android.cursor.item/name":
                            name = contact.getString(contact.getColumnIndex("data1"));
                            break;
                    }
                }
                contact.close();
                // One entry is added per raw contact. It holds an empty string when the contact
                // has no phone row.
                phoneNumbers.add(phoneNumber);
            }
            phones.close();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    // autoRefresh calls onRefresh, which sends the first batch starting at offset
                    // 0.
                    binding.refreshLayout.autoRefresh(100);
                }
            });
        } else {
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
        }
    }

    /**
     * Worked example with 45 numbers: the calls send indexes 0–19, 20–39 and 40–44, and pageOffset
     * ends at 45. A fourth call builds nothing and only stops the spinners. Each number is
     * followed by a comma, so the string sent looks like "a,b,".
     */
    private void matchNextPhones(){
        // Match the next batch of up to 20 phone numbers
        StringBuilder phones = new StringBuilder();
        int lastOffset = pageOffset;
        for (int i = lastOffset; i < lastOffset + 20 ; i++) {
            if (i < phoneNumbers.size()){
                phones.append(phoneNumbers.get(i)).append(",");
                pageOffset++;
            }
        }
        // The batch is empty once pageOffset has reached the end of the list, or when no numbers
        // were read. In that case no request is made.
        if (TextUtils.isEmpty(phones)){
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
        } else {
            ApiHelper.getService().matchPhone(userManager.getUserId(),phones.toString()).enqueue(new Callback<RequestListResult2<User>>() {
                @Override
                public void onResponse(Call<RequestListResult2<User>> call, Response<RequestListResult2<User>> response) {
                    // Both spinners are stopped on every outcome, because either a refresh or a
                    // load-more may have started this request.
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    // The lists change only when checkResponse returns false.
                    if (!checkResponse(response)){
                        if (refreshing){
                            registeredUsers.clear();
                            lovedUsers.clear();
                        }
                        classifyUsers(response.body().data);
                    }
                }

                @Override
                public void onFailure(Call<RequestListResult2<User>> call, Throwable t) {
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    handleError(t);
                }
            });
        }
    }

    /**
     * Users with isRegister 0 are skipped. The others go to lovedUsers if isLove is nonzero,
     * otherwise to registeredUsers. Both whole lists are then handed back to the adapter.
     */
    private void classifyUsers(ArrayList<User> datas){
        for (User user : datas){
            if (user.isRegister != 0){
                if (user.isLove == 0){
                    registeredUsers.add(user);
                }else {
                    lovedUsers.add(user);
                }
            }
        }
        adapter.setData(registeredUsers,lovedUsers);
        adapter.notifyDataSetChanged();
        // loadMoreView serves as the empty-state view. It shows only while the adapter has no
        // items.
        binding.loadMoreView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void markLoved(String targetId){
        // Only the first user whose id is non-empty and equal to targetId moves. The loop breaks
        // right after remove, so iteration does not go on over the changed list. The adapter is
        // refreshed even when no user matched.
        for (User user : registeredUsers){
            if (!TextUtils.isEmpty(user.id) && user.id.equals(targetId)){
                user.isLove = 1;
                registeredUsers.remove(user);
                lovedUsers.add(user);
                break;
            }
        }
        adapter.setData(registeredUsers,lovedUsers);
        adapter.notifyDataSetChanged();
    }

    private void addFriend(final String targetId){
        // Taps are dropped while any loading state is showing, including the one shown while
        // contacts are being read.
        if (!isLoading()){
            showLoading();
            ApiHelper.getService().giveFriend(userManager.getUserId(),targetId)
                    .enqueue(new Callback<RequestResult<Integer>>() {
                        @Override
                        public void onResponse(Call<RequestResult<Integer>> call, Response<RequestResult<Integer>> response) {
                            hideLoading();
                            if (!checkResponse(response)){
                                markLoved(targetId);
                                // The event is posted only after the local lists already show the
                                // user as followed.
                                EventBus.getDefault().post(new FollowEvent());
                            }
                        }

                        @Override
                        public void onFailure(Call<RequestResult<Integer>> call, Throwable t) {
                            hideLoading();
                            handleError(t);
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1023: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Read off the main thread, as when the permission was granted before.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            readContacts();
                        }
                    }).start();

                }
            }
            break;

            default:
                break;
        }
    }

}
