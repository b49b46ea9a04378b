package eltevel.example.passage_mvp_test.components.content.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import eltevel.example.passage_mvp_test.R;

/**
 * Adapter for the domain list. After setItems or addItem, the list ends with two invisible
 * placeholder cards.
 */
public class DomainCardAdapter extends BaseAdapter {

    private ArrayList items = new ArrayList();
    private Context context = null;
    // Run after a change that leaves the list non-empty
    private Runnable nonEmptyAction = null;
    // Run after a change that leaves the list empty
    private Runnable emptyAction = null;

    public DomainCardAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setNonEmptyAction(final Runnable nonEmptyAction) {
        this.nonEmptyAction = nonEmptyAction;
    }

    public void setEmptyAction(final Runnable emptyAction) {
        this.emptyAction = emptyAction;
    }

    private void dispatchItemsChanged() {
        // The two placeholder cards that setItems and addItem append are not entries.
        if (items.size() > 2) {
            if (nonEmptyAction != null) {
                nonEmptyAction.run();
            }
        } else {
            if (emptyAction != null) {
                emptyAction.run();
            }
        }
        // The empty and non-empty callbacks run before the list redraws.
        notifyDataSetChanged();
    }

    private void addLoadingItems(int num) {
        // A single shared instance fills every loading slot. A num of zero or less adds nothing.
        final DomainCard loadingCard = new DomainCard("2b0f3239-d0f5-4648-888d-1c05526e067c",
                "Loading...");
        for (int i = 0; i < num; i++) {
            items.add(loadingCard);
        }
    }

    // Adds two invisible placeholder cards at the end of the list
    private void addEmptyItem() {
        // The same instance is added twice; removeEmptyItems drops both by their ID.
        DomainCard emptyCard = new DomainCard("06ecbf62-9b19-11e4-89d3-123b93f75cba", null);
        items.add(emptyCard);
        items.add(emptyCard);
    }

    /**
     * Removes the invisible placeholder cards.
     */
    private void removeEmptyItems() {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            DomainCard item = (DomainCard) iterator.next();
            // Null items are skipped. Every other card must have a non-null entryId here.
            if (item != null && item.entryId.equals("06ecbf62-9b19-11e4-89d3-123b93f75cba")) {
                iterator.remove();
            }
        }
    }

    /**
     * Replace all items in the adapter with calls list, then add the placeholder cards
     */
    public void setItems(ArrayList calls) {
        // The caller's list is kept, not copied, and the placeholders are appended to it.
        items = calls;
        addEmptyItem();
        dispatchItemsChanged();
    }

    /**
     * Replace the items with a copy of calls, padded with loading cards up to size.
     */
    public void setItemsWithLoading(ArrayList calls, int size) {
        // Copied so that padding leaves the caller's list untouched. Example: 3 cards with size 5
        // give 2 loading cards plus 2 placeholders, for 7 rows.
        items = new ArrayList(calls);
        addLoadingItems(size - calls.size());
        setItems(items);
    }

    public void removeItem(DomainCard item) {
        items.remove(item);
        dispatchItemsChanged();
    }

    /**
     * Add a newly created card to the list, moving the placeholder cards after it
     */
    public void addItem(DomainCard item) {
        // The placeholders are removed first so the new card lands before them.
        removeEmptyItems();
        items.add(item);
        addEmptyItem();
        dispatchItemsChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);

    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The 'if' statement optimises scrolling.
        View v = (convertView == null) ? LayoutInflater.from(this.context).inflate(
                R.layout.domain_card_layout, parent, false) : convertView;

        // The root of domain_card_layout must be a DomainCardLayout, or this cast fails.
        DomainCardLayout layout = (DomainCardLayout) v;
        DomainCard card = (DomainCard) this.getItem(position);
        layout.setupInnerViewElements(card);

        return v;
    }
}
