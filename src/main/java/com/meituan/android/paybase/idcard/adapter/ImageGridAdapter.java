/*
 * Shows image file paths as a grid of square thumbnails and, when more than one pick is allowed,
 * lets the user toggle selections up to maxSelectable. The constructor reads the screen size once
 * to size the thumbnails. setPaths sorts a new list newest first and redraws, and setSelectedPaths
 * swaps the selection and redraws. onBindViewHolder loads each thumbnail, draws its selected state
 * and wires two click handlers: icon taps report the new count through onSelectionChanged, and
 * cell taps go to onImageClick. As in the folder adapter, each method first checks PatchProxy for
 * a registered replacement.
 */
package com.meituan.android.paybase.idcard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * onSelectionChanged fires after every tap on a select icon, even when the tap was refused at
     * the limit; onImageClick fires for taps on the cell itself.
     */
    public interface OnImageSelectListener {
        void onSelectionChanged(int selectCount, int maxSize);

        void onImageClick(int position, String path);
    }

    /**
     * Caches the thumbnail, the select icon and the overlay found in each inflated cell.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView selectIcon;
        /**
         * Shown over a cell only while its path is selected.
         */
        public View mask;

        public ImageViewHolder(View item) {
            super(item);
            image = (ImageView) item.findViewById(R.id.iv_image);
            selectIcon = (ImageView) item.findViewById(R.id.iv_select);
            mask = item.findViewById(R.id.iv_masking);
        }
    }

    private Context context;
    private ArrayList<String> paths;
    private OnImageSelectListener listener;
    /**
     * Holds the selected paths in the order they were tapped. Membership uses String equality, so
     * a path matches only when spelled exactly as in paths.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Filled once in the constructor; only its width is used, to size thumbnails.
     */
    private Point screenSize;

    /**
     * The constructor replaces this default; a value of 1 or less hides the select icons.
     */
    private int maxSelectable = 9;

    public ImageGridAdapter(Context context, ArrayList<String> paths, int maxSelectable) {
        if (PatchProxy.isSupport(new Object[]{context, paths, new Integer(maxSelectable)}, this, changeQuickRedirect,
                false, "1a1ad3f03a57ca3256a7486c800df687", 4611686018427387904L,
                new Class[]{Context.class, ArrayList.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, paths, new Integer(maxSelectable)}, this, changeQuickRedirect,
                    false, "1a1ad3f03a57ca3256a7486c800df687",
                    new Class[]{Context.class, ArrayList.class, int.class}, Void.TYPE);
        } else {
            this.context = context;
            this.paths = paths;
            this.maxSelectable = maxSelectable;
            inflater = LayoutInflater.from(context);
            screenSize = new Point();
            // The context is cast to Activity here, so the adapter must be built with an Activity.
            // From API 17, getRealSize gives the full display size without subtracting system
            // decoration; older versions use getSize.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(screenSize);
            } else {
                ((Activity) context).getWindowManager().getDefaultDisplay().getSize(screenSize);
            }
        }
    }

    public void setListener(OnImageSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes the selection without
     * any redraw.
     */
    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * Sorts the caller's list in place, so the caller sees the new order too, and then keeps that
     * list by reference.
     */
    public void setPaths(ArrayList<String> paths) {
        if (PatchProxy.isSupport(new Object[]{paths}, this, changeQuickRedirect, false,
                "000cf1aadbdbc7cc4e985bfbd77f9b54", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paths}, this, changeQuickRedirect, false,
                    "000cf1aadbdbc7cc4e985bfbd77f9b54", new Class[]{ArrayList.class}, Void.TYPE);
        } else {
            // Newest files first
            Collections.sort(paths, new Comparator<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public int compareByModifiedTime(String pa, String pb) {
                    if (PatchProxy.isSupport(new Object[]{pa, pb}, this, changeQuickRedirect, false,
                            "fe1d4be5ff74e23fd0136d8a17a4ef3f", 4611686018427387904L,
                            new Class[]{String.class, String.class}, int.class)) {
                        return (int) PatchProxy.accessDispatch(new Object[]{pa, pb}, this, changeQuickRedirect, false,
                                "fe1d4be5ff74e23fd0136d8a17a4ef3f", new Class[]{String.class, String.class}, int.class);
                    } else {
                        File a = new File(pa);
                        File b = new File(pb);
                        // Returns 1 when pa is older, which places it after pb: if a was modified
                        // at 1000 and b at 2000, the result is 1 and b comes first.
                        // File.lastModified gives 0 for a missing file, so such paths sort to the
                        // end.
                        if (a.lastModified() < b.lastModified()) {
                            return 1;
                        } else if (a.lastModified() == b.lastModified()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                }

                @Override
                public int compare(String pa, String pb) {
                    return compareByModifiedTime(pa, pb);
                }
            });
            this.paths = paths;
            // The whole grid is redrawn because the sort can move any cell.
            notifyDataSetChanged();
        }
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    /**
     * Keeps the caller's list by reference, so later icon taps add to and remove from that same
     * list.
     */
    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        if (PatchProxy.isSupport(new Object[]{selectedPaths}, this, changeQuickRedirect, false,
                "d2b991de8fa738dfe14644603d60ff46", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectedPaths}, this, changeQuickRedirect, false,
                    "d2b991de8fa738dfe14644603d60ff46", new Class[]{ArrayList.class}, Void.TYPE);
        } else {
            this.selectedPaths = selectedPaths;
            notifyDataSetChanged();
        }
    }

    /**
     * Inflates with no parent, so the layout_ attributes on the item's root are dropped and the
     * layout manager supplies default params; the lint warning for that is suppressed.
     */
    @Override
    @SuppressLint("InflateParams")
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false,
                "24a27fd96d6e073485415c7d4e648c84", 4611686018427387904L,
                new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class) ?
                (ImageViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)},
                        this, changeQuickRedirect, false, "24a27fd96d6e073485415c7d4e648c84",
                        new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class)
                : new ImageViewHolder(inflater.inflate(R.layout.paybase__ocr_adapter_images_item, null));
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false,
                "8b6bd5c02b1403815f6351c55bfdc96d", 4611686018427387904L,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false,
                    "8b6bd5c02b1403815f6351c55bfdc96d", new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE);
        } else {
            // Reads the holder's current adapter position rather than the argument; pos and path
            // are captured final so both click handlers act on the cell as bound here.
            final int pos = holder.getAdapterPosition();
            final String path = paths.get(pos);

            // Requests a square thumbnail a quarter of the screen width per side, cropped to fill
            // it; a 1080-pixel-wide screen gives 270 by 270.
            PayBaseConfig.getProvider().getImageLoader()
                    .load(path)
                    .override(screenSize.x / 4, screenSize.x / 4)
                    .centerCrop()
                    .into(holder.image);

            // Select icons appear only in multi-pick mode; with maxSelectable of 1 or less the
            // icon is hidden and only cell taps are reported.
            if (maxSelectable > 1) {
                // The icon and overlay are set on every bind, since a recycled holder may still
                // show another path's state.
                if (selectedPaths.contains(paths.get(pos))) {
                    holder.selectIcon.setImageResource(R.drawable.paybase__ocr_icon_image_select);
                    updateItemState(holder, true);
                } else {
                    holder.selectIcon.setImageResource(R.drawable.paybase__ocr_icon_image_un_select);
                    updateItemState(holder, false);
                }

                holder.selectIcon.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                                "384a81f1d71e387f8a1fb0ef8ffc98f9", 4611686018427387904L,
                                new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                                    "384a81f1d71e387f8a1fb0ef8ffc98f9", new Class[]{View.class}, Void.TYPE);
                        } else {
                            // A tap on a selected path removes it. Otherwise the path is added
                            // only while the count is below the limit: with maxSelectable 3 and
                            // three picks, a fourth tap shows a toast naming the limit and changes
                            // nothing.
                            if (selectedPaths.contains(path)) {
                                selectedPaths.remove(path);
                                updateItemState(holder, false);
                            } else {
                                if (selectedPaths.size() < maxSelectable) {
                                    selectedPaths.add(path);
                                    updateItemState(holder, true);
                                } else {
                                    Toast.makeText(context, String.format("您最多可以选择%1$d张照片", maxSelectable), Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Reported after every icon tap, refused ones included, so the
                            // listener always gets the current count and the limit.
                            if (listener != null) {
                                listener.onSelectionChanged(selectedPaths.size(), maxSelectable);
                            }
                        }
                    }
                });
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }

            // Set in both modes; reports the captured position and path.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                            "10c81cd3d71d742d080332496548bc10", 4611686018427387904L,
                            new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                                "10c81cd3d71d742d080332496548bc10", new Class[]{View.class}, Void.TYPE);
                    } else if (listener != null) {
                        listener.onImageClick(pos, path);
                    }
                }
            });
        }
    }

    /**
     * Changes only the icon and the overlay; callers update selectedPaths before calling this.
     */
    private void updateItemState(ImageViewHolder holder, boolean isSelected) {
        if (PatchProxy.isSupport(new Object[]{holder, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "c86ff4bc8c3e1b2bedb5dcff7cc7099f", 4611686018427387904L,
                new Class[]{ImageViewHolder.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "c86ff4bc8c3e1b2bedb5dcff7cc7099f",
                    new Class[]{ImageViewHolder.class, boolean.class}, Void.TYPE);
        } else {
            if (isSelected) {
                holder.selectIcon.setImageResource(R.drawable.paybase__ocr_icon_image_select);
                holder.mask.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setImageResource(R.drawable.paybase__ocr_icon_image_un_select);
                holder.mask.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null path list counts as zero cells instead of throwing.
     */
    @Override
    public int getItemCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "00e51f045b54a612ae31a0024129f75c", 4611686018427387904L, new Class[0], Integer.TYPE) ?
                (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "00e51f045b54a612ae31a0024129f75c", new Class[0], Integer.TYPE)
                : paths == null ? 0 : paths.size();
    }
}
