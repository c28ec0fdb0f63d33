/*
 * Shows each item of one slide in a grid cell and keeps a set of chosen item ids, which a tap on a
 * cell toggles. Ids passed to the constructor seed the set. Duplicates collapse, and ids absent
 * from the slide are kept but never returned. getSelectedItems walks the slide's items and returns
 * those whose ids are in the set, so the result follows slide order rather than tap order.
 */
package com.belravel.nba.mobile.personalization.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.nba.mobile.accounts.data.Item;
import com.belravel.nba.mobile.accounts.data.Slide;
import com.belravel.nba.mobileapp.databinding.LayoutSsoPersonalizationCellBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The grid of a personalization slide's items. A tap chooses an item or takes it back (any number
 * may be chosen); a chosen item shows its selected image over its icon. The items whose ids are
 * given start chosen.
 */
public class SSOPersonalizationRecyclerViewAdapter extends RecyclerView.Adapter<SSOPersonalizationRecyclerViewAdapter.ItemViewHolder> {

    private final Slide slide;
    /**
     * The set holds ids rather than positions or Item objects, so a choice survives rebinding and
     * matches by id equality alone.
     */
    private final Set<String> selectedIds = new HashSet<>();

    public SSOPersonalizationRecyclerViewAdapter(Slide slide, List<String> selectedIds) {
        this.slide = slide;
        this.selectedIds.addAll(selectedIds);
    }

    /** The chosen items, in the slide's order. */
    public List<Item> getSelectedItems() {
        List<Item> selected = new ArrayList<>();
        for (Item item : slide.getItems()) {
            if (selectedIds.contains(item.getId())) {
                selected.add(item);
            }
        }
        return selected;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutSsoPersonalizationCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final Item item = slide.getItems().get(position);
        holder.binding.setItem(item);
        // Applies the binding now instead of at the next frame, so a recycled cell never briefly
        // shows its previous item.
        holder.binding.executePendingBindings();
        // Visibility is set both ways on every bind, because cells are recycled and could
        // otherwise keep another item's overlay.
        holder.binding.personalizationIconOverlay.setVisibility(selectedIds.contains(item.getId()) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // remove returns false when the id was not chosen. In that case the id is added, so
            // one tap either removes a choice or makes one.
            if (!selectedIds.remove(item.getId())) {
                selectedIds.add(item.getId());
            }
            // Rebinds the cell at its current adapter position, so the overlay reflects the
            // toggled state.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return slide.getItems().size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final LayoutSsoPersonalizationCellBinding binding;

        ItemViewHolder(LayoutSsoPersonalizationCellBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
