/*
 * Shows Documents entities as RecyclerView rows. Each row is inflated from documentlist_rv_item
 * and shows the document's name and details. The list arrives later through setDocumentsList;
 * until then the adapter reports zero items and binds nothing. onCreateViewHolder inflates a row
 * and wraps it in a DocumentsViewHolder that keeps its two TextViews. onBindViewHolder then fills
 * those views from the list entry at the given position.
 */
package com.qualezo.xeocorp.bcas.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualezo.xeocorp.bcas.R;
import com.qualezo.xeocorp.bcas.entity.Documents;

import java.util.List;

/**
 * <h1>DocumentsListAdapter</h1>
 * This class extends RecyclerView Adapter to show the documents list in the Recycler View
 *
 * @see com.qualezo.xeocorp.bcas
 */
public class DocumentsListAdapter extends RecyclerView.Adapter<DocumentsListAdapter.DocumentsViewHolder> {
    /**
     * Built once from the constructor's context and reused for every row that is inflated.
     */
    private final LayoutInflater inflater;
    /**
     * Backing list, held by reference. It is null until setDocumentsList is called, so
     * getItemCount and onBindViewHolder both check for null.
     */
    private List<Documents> DocumentsList;

    /**
     * Constructor
     *
     * @param context Context for the LayoutInflater
     */
    public DocumentsListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DocumentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View v = inflater.inflate(R.layout.documentlist_rv_item, parent, false);
        return new DocumentsListAdapter.DocumentsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentsViewHolder holder, final int position) {
        if (DocumentsList != null) {
            Documents current = DocumentsList.get(position);
            holder.name.setText(current.getName());
            holder.detail.setText(current.getDetails());
            // Logs the File_Updated value of each bound document.
            Log.i("icmab","Code "+current.getFile_Updated());
        } else {
            Log.i("bcas", "Document List Is NUll");
        }
    }

    @Override
    public int getItemCount() {
        // A missing list counts as empty, so the RecyclerView shows no rows rather than failing.
        if (DocumentsList!=null)
            return DocumentsList.size();
        else
            return 0;
    }

    /**
     * Clears any list held before, then keeps the given list by reference. Passing null puts the
     * adapter back into its zero-item state.
     */
    public void setDocumentsList(List<Documents> listVolumes){
        if(DocumentsList!=null){
            DocumentsList.clear();
        }
        this.DocumentsList = listVolumes;
    }

    /**
     * <h1>DocumentsViewHolder</h1>
     * This class extends RecyclerView ViewHolder to show the documents in a ViewHolder
     *
     * @see com.qualezo.xeocorp.bcas
     */
    public class DocumentsViewHolder extends RecyclerView.ViewHolder {
        private TextView name,detail,vol;

        /**
         * Constructor
         *
         * @param itemView view of the recycler view item
         */
        public DocumentsViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so each later bind only sets text.
            name = itemView.findViewById(R.id.titles);
            detail = itemView.findViewById(R.id.details);
        }
    }
}
