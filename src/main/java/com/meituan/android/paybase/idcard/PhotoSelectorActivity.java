/*
 * Lets the user pick photos from device storage, grouped by folder, and hands the pick back to the
 * calling activity. start launches it with a maximum selection count. onCreate wires a folder
 * list, a four-column image grid and a masking overlay, then loads folders once read-storage
 * permission is granted, either at once or later in onRequestPermissionsResult. Tapping an image
 * opens PhotoPreviewActivity with request code 11; an OK result from it is forwarded as this
 * activity's result, while any other result copies the returned selection back into the grid.
 * Tapping the title toggles the overlay, and updateTitleState keeps the title arrow in step with
 * it.
 */
package com.meituan.android.paybase.idcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.idcard.adapter.FolderAdapter;
import com.meituan.android.paybase.idcard.adapter.ImageGridAdapter;
import com.meituan.android.paybase.idcard.adapter.PhotoFolderLoader;
import com.meituan.android.paybase.idcard.bean.PhotoFolder;
import com.meituan.android.paybase.idcard.widgets.ConfirmationDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorActivity extends PayBaseActivity implements View.OnClickListener {

    /**
     * Starts null; PatchProxy reads it on each call to decide whether to run a patch instead of
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView imageRecyclerView;
    /**
     * Overlay whose visibility stands for the folder picker being open; onBackPressed, onClick and
     * updateTitleState all read it.
     */
    private View maskingView;
    private RecyclerView folderRecyclerView;
    /**
     * Shows the current folder name and the up/down arrow, and is also the tap target that toggles
     * the overlay.
     */
    public TextView titleText;
    /**
     * Shared by reference with folderAdapter, so loads clear and refill it in place and then
     * notify the adapter rather than replacing the list.
     */
    private ArrayList<PhotoFolder> folders;
    private ImageGridAdapter imageAdapter;
    private FolderAdapter folderAdapter;
    private Drawable arrowUpDrawable;
    private Drawable arrowDownDrawable;

    /**
     * Handed to ImageGridAdapter at construction; later selection changes go through the adapter's
     * setSelectedPaths.
     */
    private ArrayList<String> selectedPaths;
    /**
     * A value above 1 makes an image tap preview the whole folder; otherwise only the tapped image
     * is previewed.
     */
    private int maxSelectable;

    public PhotoSelectorActivity() {
        // Every method opens with this check: if PatchProxy reports a patch for the method,
        // accessDispatch runs it and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // The lists must exist before onCreate, because both adapters are built around these same
        // instances.
        this.folders = new ArrayList<>();
        this.selectedPaths = new ArrayList<>();
        this.maxSelectable = 9;
    }

    /**
     * maxSelectNum travels as the MAX_SELECT_NUM extra, and reqCode comes back to the caller's
     * onActivityResult together with the selection.
     */
    public static void start(Activity activity, int maxSelectNum, int reqCode) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(maxSelectNum), new Integer(reqCode)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(maxSelectNum), new Integer(reqCode)}, null, changeQuickRedirect, true, "", new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, PhotoSelectorActivity.class);
        intent.putExtra("MAX_SELECT_NUM", maxSelectNum);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void initTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else {
            // Uses a theme without a window action bar, so initToolbar can install the layout's
            // Toolbar as the support action bar.
            setTheme(R.style.NoActionBar_Overlay);
        }
    }

    private void initToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // Everything below is skipped when the layout has no tool_bar view.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.paybase__ocr_base_icon_back);
            toolbar.setTitle("");
            ((TextView) findViewById(R.id.txt_title)).setText("");
            toolbar.setBackgroundColor(Color.parseColor(""));
            // Installing the toolbar here is what lets getSupportActionBar below return an action
            // bar for it.
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Goes through onBackPressed, so an open folder overlay is closed before
                        // the screen itself is left.
                        PhotoSelectorActivity.this.onBackPressed();
                    }
                }
            });
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                // The bar's own title is hidden because the folder name is shown in txt_title.
                supportActionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    // Returns the device's photo folders, preceded by a folder that holds every photo when there are any.
    private List<PhotoFolder> loadFolders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], List.class);
        }
        // Example: folders A (3 photos, thumbnail a1) and B (2 photos) give [combined(5 photos,
        // thumbnail a1), A, B]; a null or empty loader result gives an empty list.
        ArrayList arrayList = new ArrayList();
        List<PhotoFolder> loadFolders = PhotoFolderLoader.loadPhotoFolders(this);
        PhotoFolder photoFolder = new PhotoFolder();
        photoFolder.setName("");
        if (loadFolders != null && !loadFolders.isEmpty()) {
            arrayList.addAll(loadFolders);
            photoFolder.setThumbnail(loadFolders.get(0).getThumbnail());
            for (PhotoFolder folder : loadFolders) {
                photoFolder.getPhotoList().addAll(folder.getPhotoList());
            }
            photoFolder.setCount(photoFolder.getPhotoList().size());
        }
        // Tested on the gathered photos rather than on the folder list, so folders that exist but
        // hold no photos add no combined entry.
        if (!photoFolder.getPhotoList().isEmpty()) {
            arrayList.add(0, photoFolder);
        }
        return arrayList;
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.paybase__ocr_activity_photo_selector);
        initToolbar();
        this.imageRecyclerView = (RecyclerView) findViewById(R.id.rv_image);
        this.maskingView = findViewById(R.id.lay_masking);
        this.folderRecyclerView = (RecyclerView) findViewById(R.id.rv_folder);
        this.titleText = (TextView) findViewById(R.id.txt_title);
        // Falls back to 9 when the caller gave no MAX_SELECT_NUM, the same value the constructor
        // sets.
        this.maxSelectable = getIntent().getIntExtra("MAX_SELECT_NUM", 9);
        this.arrowUpDrawable = getResources().getDrawable(R.drawable.paybase__ocr_base_icon_up);
        this.arrowDownDrawable = getResources().getDrawable(R.drawable.paybase__ocr_base_icon_down);
        // setCompoundDrawables draws nothing without bounds, so each arrow is sized once here to
        // its minimum width and height.
        this.arrowUpDrawable.setBounds(0, 0, this.arrowUpDrawable.getMinimumWidth(), this.arrowUpDrawable.getMinimumHeight());
        this.arrowDownDrawable.setBounds(0, 0, this.arrowDownDrawable.getMinimumWidth(), this.arrowDownDrawable.getMinimumHeight());
        // The adapter keeps the folders list itself; later loads mutate that list and call
        // notifyDataSetChanged.
        this.folderAdapter = new FolderAdapter(this, this.folders);
        this.folderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.folderRecyclerView.setAdapter(this.folderAdapter);
        this.folderAdapter.setListener(new FolderAdapter.OnFolderSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.android.paybase.idcard.adapter.FolderAdapter.OnFolderSelectListener
            public void onFolderSelected(PhotoFolder photoFolder) {
                if (PatchProxy.isSupport(new Object[]{photoFolder}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{PhotoFolder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{photoFolder}, this, changeQuickRedirect, false, "", new Class[]{PhotoFolder.class}, Void.TYPE);
                    return;
                }
                // Choosing a folder shows its photos, closes the overlay and flips the arrow.
                PhotoSelectorActivity.getImageAdapter(PhotoSelectorActivity.this).setPaths(photoFolder.getPhotoList());
                PhotoSelectorActivity.getMaskingView(PhotoSelectorActivity.this).setVisibility(View.GONE);
                PhotoSelectorActivity.invokeUpdateTitleState(PhotoSelectorActivity.this);
                // Set after updateTitleState so the folder name overrides the blanking that method
                // applies when the grid is empty.
                PhotoSelectorActivity.this.titleText.setText(photoFolder.getName());
            }
        });
        // Built before any folder is loaded, so the grid stays empty until setPaths is called.
        this.imageAdapter = new ImageGridAdapter(this, this.selectedPaths, this.maxSelectable);
        this.imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        this.imageRecyclerView.setAdapter(this.imageAdapter);
        this.imageAdapter.setListener(new ImageGridAdapter.OnImageSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.android.paybase.idcard.adapter.ImageGridAdapter.OnImageSelectListener
            public void onImageClick(int position, String path) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position), path}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position), path}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                } else if (PhotoSelectorActivity.getMaxSelectable(PhotoSelectorActivity.this) > 1) {
                    PhotoPreviewActivity.start(PhotoSelectorActivity.this, PhotoSelectorActivity.getImageAdapter(PhotoSelectorActivity.this).getPaths(), PhotoSelectorActivity.getImageAdapter(PhotoSelectorActivity.this).getSelectedPaths(), position, PhotoSelectorActivity.getMaxSelectable(PhotoSelectorActivity.this), 11);
                } else {
                    // Single select: tapping position 5 previews a one-item list holding path 5,
                    // opened at index 0.
                    String clickedPath = PhotoSelectorActivity.getImageAdapter(PhotoSelectorActivity.this).getPaths().get(position);
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(clickedPath);
                    PhotoPreviewActivity.start(PhotoSelectorActivity.this, arrayList, PhotoSelectorActivity.getImageAdapter(PhotoSelectorActivity.this).getSelectedPaths(), 0, PhotoSelectorActivity.getMaxSelectable(PhotoSelectorActivity.this), 11);
                }
            }

            @Override // com.meituan.android.paybase.idcard.adapter.ImageGridAdapter.OnImageSelectListener
            public void onSelectionChanged(int selectCount, int maxSize) {
            }
        });
        this.titleText.setOnClickListener(this);
        this.maskingView.setOnClickListener(this);
        // Without read-storage permission the load is put off: request code 10 routes the user's
        // answer to onRequestPermissionsResult, which repeats the load below.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 10);
            return;
        }
        List<PhotoFolder> loadFolders = loadFolders();
        this.folders.clear();
        this.folders.addAll(loadFolders);
        this.folderAdapter.notifyDataSetChanged();
        // Shows the first folder, which is the combined one whenever any photo exists; with no
        // folders the title is cleared.
        if (!this.folders.isEmpty()) {
            this.imageAdapter.setPaths(this.folders.get(0).getPhotoList());
            this.titleText.setText(this.folders.get(0).getName());
        } else {
            this.titleText.setText(null);
        }
        // Runs last so it sees the grid's final item count and the overlay's current visibility.
        updateTitleState();
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // An OK result from the preview is passed unchanged to this activity's caller, and the
        // selector closes.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        // Otherwise the preview's selection under PHOTO_SELECTED_PATHS replaces the grid's, so
        // picks made in the preview carry over; an absent or empty list leaves the grid's
        // selection as it was.
        ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("PHOTO_SELECTED_PATHS");
        if (stringArrayListExtra != null && !stringArrayListExtra.isEmpty()) {
            this.imageAdapter.setSelectedPaths(stringArrayListExtra);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else if (this.maskingView.getVisibility() == View.VISIBLE) {
            this.maskingView.setVisibility(View.GONE);
            updateTitleState();
        } else {
            super.onBackPressed();
        }
    }

    // The title arrow points up while the folder list is shown and down otherwise.
    private void updateTitleState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // An empty grid blanks the title, so callers that want a name shown must set it after this
        // call.
        if (this.imageAdapter.getItemCount() == 0) {
            this.titleText.setText("");
        }
        if (this.maskingView.getVisibility() == View.VISIBLE) {
            this.titleText.setCompoundDrawables(null, null, this.arrowUpDrawable, null);
        } else {
            this.titleText.setCompoundDrawables(null, null, this.arrowDownDrawable, null);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A tap on the title toggles the overlay and a tap on the overlay only closes it; any
        // other view just refreshes the arrow below.
        if (view.getId() == R.id.txt_title) {
            if (this.maskingView.getVisibility() == View.VISIBLE) {
                this.maskingView.setVisibility(View.GONE);
            } else {
                this.maskingView.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.lay_masking) {
            this.maskingView.setVisibility(View.GONE);
        }
        updateTitleState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The scan stops at the first result that is not granted; for example, results [GRANTED]
        // load the folders, while [DENIED] shows the dialog instead and leaves the grid empty.
        if (requestCode == 10) {
            boolean denied = false;
            int index = 0;
            while (true) {
                if (index >= permissions.length) {
                    break;
                } else if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                    break;
                } else {
                    index++;
                }
            }
            if (denied) {
                // Shows the permission message in a confirmation dialog and returns without
                // loading any folders.
                ConfirmationDialog.newInstance("\u5b58\u50a8\u6743\u9650\u4e3a\u5fc5\u9009\u9879\uff0c\u5b8c\u6210\u6388\u6743\u624d\u53ef\u6b63\u5e38\u4f7f\u7528\u8be5\u529f\u80fd\uff0c\u8bf7\u5230\u8bbe\u7f6e\u4e2d\u5f00\u542f\n\n\u8bbe\u7f6e\u8def\u5f84\uff1a\u7cfb\u7edf\u8bbe\u7f6e->\u5e94\u7528->\u6743\u9650").show(getSupportFragmentManager(), "dialog");
                return;
            }
            // Same load sequence as the end of onCreate, run now that access has been granted.
            List<PhotoFolder> loadFolders = loadFolders();
            this.folders.clear();
            this.folders.addAll(loadFolders);
            this.folderAdapter.notifyDataSetChanged();
            if (!this.folders.isEmpty()) {
                this.imageAdapter.setPaths(this.folders.get(0).getPhotoList());
                this.titleText.setText(this.folders.get(0).getName());
            } else {
                this.titleText.setText(null);
            }
            updateTitleState();
        }
    }

    /**
     * Static accessors let the anonymous listeners above reach private members through an explicit
     * activity instance.
     */
    public static void invokeUpdateTitleState(PhotoSelectorActivity photoSelectorActivity) {
        photoSelectorActivity.updateTitleState();
    }

    public static ImageGridAdapter getImageAdapter(PhotoSelectorActivity photoSelectorActivity) {
        return photoSelectorActivity.imageAdapter;
    }

    public static int getMaxSelectable(PhotoSelectorActivity photoSelectorActivity) {
        return photoSelectorActivity.maxSelectable;
    }

    public static View getMaskingView(PhotoSelectorActivity photoSelectorActivity) {
        return photoSelectorActivity.maskingView;
    }
}
