/*
 * Walks the external storage one folder at a time: open() rebuilds both lists for a folder, and
 * tapping a breadcrumb or a sub-folder row calls open() again. Tapping a child view of a row
 * toggles that folder in the adapter's selectedFolders. The selection starts from the folders
 * FolderLoader last stored, the scan button is enabled only while the selection is non-empty, and
 * back moves up a folder until the root is reached.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FolderLoader;
import com.FolderUtils;
import com.ThemeHelper;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.adapter.RecyclerFolderPathAdapter;
import com.nordelor.volume.sound.booster.adapter.RecyclerFolderPickerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses the storage's folders from its root: a breadcrumb of the path above, the sub-folders with
 * their song counts below. The chosen folders are scanned and stored for FolderLoader, and the
 * screen returns RESULT_OK; leaving otherwise returns RESULT_CANCELED.
 */
public class LocalFolderScannerActivity extends AppCompatActivity {

    private RecyclerFolderPathAdapter pathAdapter;
    private RecyclerFolderPickerAdapter pickerAdapter;
    private RecyclerView mRvPath;
    private TextView mTvScan;

    /**
     * Top of the browsed tree: the breadcrumb starts here, and back leaves the screen from here.
     */
    private final File root = Environment.getExternalStorageDirectory();
    /**
     * Set by every open(), first to root in onCreate, so onBackPressed always has a folder to
     * compare.
     */
    private File currentFolder;

    /** Whether folders were ever scanned, as of FolderLoader's last load or scan. */
    public static boolean hasScannedFolders() {
        return FolderLoader.scannedFolders != null && !FolderLoader.scannedFolders.isEmpty();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_folder_scanner);
        ThemeHelper.applyStatusBar(this);
        FolderUtils.clearCache();

        mRvPath = findViewById(R.id.rv_path);
        mRvPath.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pathAdapter = new RecyclerFolderPathAdapter();
        pathAdapter.bindToRecyclerView(mRvPath);
        pathAdapter.setOnItemClickListener((adapter, view, position) -> open((File) pathAdapter.getItem(position)));

        RecyclerView rvFolder = findViewById(R.id.rv_folder);
        rvFolder.setLayoutManager(new LinearLayoutManager(this));
        pickerAdapter = new RecyclerFolderPickerAdapter();
        // A rescan starts from the folders scanned last time.
        pickerAdapter.selectedFolders = new ArrayList<>();
        for (String path : FolderLoader.getScannedFolders(this)) {
            pickerAdapter.selectedFolders.add(new File(path));
        }
        pickerAdapter.bindToRecyclerView(rvFolder);
        pickerAdapter.setOnItemClickListener((adapter, view, position) -> open((File) pickerAdapter.getItem(position)));
        // A child view of the row toggles the selection while the row itself navigates, so one row
        // serves both.
        pickerAdapter.setOnItemChildClickListener((adapter, view, position) -> toggle(position));

        mTvScan = findViewById(R.id.tv_scan);
        mTvScan.setOnClickListener(v -> scan());
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        open(root);
        updateScanButton();
    }

    /** Shows the folder's sub-folders (hidden ones left out, by name) and its path. */
    private void open(File folder) {
        currentFolder = folder;
        List<File> path = new ArrayList<>();
        // Walks upward and prepends, so the list runs from the root down; for root/Music/Rock it
        // yields [root, root/Music, root/Music/Rock]. The walk stops at root, or wherever
        // getParentFile returns null.
        for (File f = folder; f != null; f = f.equals(root) ? null : f.getParentFile()) {
            path.add(0, f);
        }
        pathAdapter.setNewData(path);
        // Keeps the deepest crumb in view when the path is wider than the strip.
        mRvPath.scrollToPosition(path.size() - 1);

        List<File> children = new ArrayList<>();
        File[] files = folder.listFiles();
        // listFiles returns null when the folder can't be read, which leaves an empty list instead
        // of failing.
        if (files != null) {
            // Case-insensitive name order, so "alpha" sorts before "Beta".
            Arrays.sort(files, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            for (File f : files) {
                if (f.isDirectory() && !f.isHidden()) {
                    children.add(f);
                }
            }
        }
        pickerAdapter.setNewData(children);
    }

    private void toggle(int position) {
        File folder = (File) pickerAdapter.getItem(position);
        // remove reports whether the folder was there, so one call both unselects and tells when
        // to add. File.equals compares paths, which is why folders rebuilt from saved path strings
        // match the listed ones.
        if (!pickerAdapter.selectedFolders.remove(folder)) {
            pickerAdapter.selectedFolders.add(folder);
        }
        pickerAdapter.refreshNotifyItemChanged(position);
        updateScanButton();
    }

    private void updateScanButton() {
        mTvScan.setEnabled(!pickerAdapter.selectedFolders.isEmpty());
    }

    private void scan() {
        // Hands the whole selection to FolderLoader, including folders restored from the last scan
        // that were not visited this time.
        FolderLoader.saveScan(this, pickerAdapter.selectedFolders);
        setResult(RESULT_OK);
        finish();
    }

    /** Goes up one folder; at the storage's root it leaves without scanning. */
    @Override
    public void onBackPressed() {
        if (currentFolder.equals(root)) {
            super.onBackPressed();
        } else {
            open(currentFolder.getParentFile());
        }
    }
}
