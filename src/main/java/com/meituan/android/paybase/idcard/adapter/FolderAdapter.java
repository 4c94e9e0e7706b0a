/*
 * Shows a list of photo folders in a RecyclerView, each row giving the folder's name and how many
 * photo paths it holds, and reports a tapped row to an OnFolderSelectListener. The constructor
 * keeps the given list and an inflater. onCreateViewHolder inflates a row into a FolderViewHolder,
 * onBindViewHolder fills it and attaches the click handler, and getItemCount sizes the list. Each
 * method and each click handler first asks PatchProxy whether a replacement is registered through
 * changeQuickRedirect, and if so runs that through accessDispatch instead of its own body.
 */
package com.meituan.android.paybase.idcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.idcard.bean.PhotoFolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    /**
     * Shared by every PatchProxy check in this class; the anonymous click handler declares its
     * own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the PhotoFolder bound to the tapped row, which is the same object held in the
     * adapter's list.
     */
    public interface OnFolderSelectListener {
        void onFolderSelected(PhotoFolder folder);
    }

    /**
     * Looks up the two text views once per inflated row, so binding a recycled row does not search
     * the view tree again.
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {

        public TextView folderName;
        public TextView folderSize;

        public FolderViewHolder(View root) {
            super(root);
            folderName = (TextView) root.findViewById(R.id.tv_folder_name);
            folderSize = (TextView) root.findViewById(R.id.tv_folder_size);
        }
    }

    /**
     * Kept by reference, so changes the caller makes to this list reach the adapter, but rows
     * redraw only after a notify call.
     */
    private List<PhotoFolder> folders;
    /**
     * May stay null; a tap then only redraws the list.
     */
    private OnFolderSelectListener listener;
    private LayoutInflater inflater;

    public FolderAdapter(Context context, List<PhotoFolder> folders) {
        if (PatchProxy.isSupport(new Object[]{context, folders}, this, changeQuickRedirect, false,
                "cfceaeea6f7691e32fc1114430b79017", 4611686018427387904L,
                new Class[]{Context.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, folders}, this, changeQuickRedirect, false,
                    "cfceaeea6f7691e32fc1114430b79017", new Class[]{Context.class, List.class}, Void.TYPE);
        } else {
            this.folders = folders;
            inflater = LayoutInflater.from(context);
        }
    }

    public void setListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates with attachToRoot false, so the parent supplies layout params while RecyclerView,
     * not the inflater, adds the row.
     */
    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false,
                "472179ed6c58c1e7aa2c7a8af2201b79", 4611686018427387904L,
                new Class[]{ViewGroup.class, int.class}, FolderViewHolder.class) ?
                (FolderViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)},
                        this, changeQuickRedirect, false, "472179ed6c58c1e7aa2c7a8af2201b79",
                        new Class[]{ViewGroup.class, int.class}, FolderViewHolder.class)
                : new FolderViewHolder(inflater.inflate(R.layout.paybase__ocr_adapter_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false,
                "eea938aeb46218cffa66236b53eb62a9", 4611686018427387904L,
                new Class[]{FolderViewHolder.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false,
                    "eea938aeb46218cffa66236b53eb62a9", new Class[]{FolderViewHolder.class, int.class}, Void.TYPE);
        } else {
            // Captured as final for the click handler; because each bind replaces the handler, a
            // recycled row always reports the folder it currently shows.
            final PhotoFolder folder = folders.get(position);
            ArrayList<String> paths = folder.getPhotoList();
            holder.folderName.setText(folder.getName());

            // A null photo list and an empty one both show 0; a folder with 3 paths shows 3.
            if (paths == null || paths.isEmpty()) {
                holder.folderSize.setText("0");
            } else {
                holder.folderSize.setText(Integer.toString(paths.size()));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                            "14f3f73944def2f4abd9d08dbfb3113a", 4611686018427387904L,
                            new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                                "14f3f73944def2f4abd9d08dbfb3113a", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Redraws every row before the listener runs, although no data is changed
                        // here.
                        notifyDataSetChanged();

                        if (listener != null) {
                            listener.onFolderSelected(folder);
                        }
                    }
                }
            });
        }
    }

    /**
     * A null folder list counts as zero rows instead of throwing.
     */
    @Override
    public int getItemCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "388ba9f0b48a66837c6a4b92d58025e4", 4611686018427387904L, new Class[0], Integer.TYPE) ?
                (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "388ba9f0b48a66837c6a4b92d58025e4", new Class[0], Integer.TYPE)
                : folders == null ? 0 : folders.size();
    }
}
