/*
 * Supplies a grid of books with one extra trailing cell: a hidden add-book placeholder whose only
 * action is a toast saying online purchase is not available. Each book cell shows either a bound
 * cover or an unbound panel with a code field and a submit button. Submitting casts the context to
 * MybookActivity and hands it a bind request URL. updateGridview replaces the list and addGridview
 * extends it; both trigger a redraw, after which getView rebinds each visible cell.
 */
package com.priratix.csda_as.mybook.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.mybook.Bean.Book;
import com.priratix.csda_as.mybook.MybookActivity;

import java.util.ArrayList;

public class GridviewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount and addGridview work before any data arrives. The two-argument
     * constructor stores the caller's list itself, so later addGridview calls also grow that list.
     */
    private ArrayList<Book> bookArrayList=new ArrayList<>();

    public GridviewAdapter(Context context) {
        this.context = context;
    }

    public GridviewAdapter(ArrayList<Book> bookArrayList, Context context) {
        this.bookArrayList = bookArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is one more than the number of books, to make room for the placeholder cell.
        // For example, three books give four cells: positions 0 to 2 are books and 3 is the
        // placeholder. A null or empty list gives just the placeholder.
        return bookArrayList==null||bookArrayList.size()<=0?1:bookArrayList.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // With no books this returns null for the lone placeholder cell.
        return bookArrayList==null||bookArrayList.size()<=0?null:bookArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // last cell is a hidden "add book" placeholder, marked with id -1
        if (position==getCount()-1){
            convertView = LayoutInflater.from(context).inflate(R.layout.gridviewitem_addbook, null);
            convertView.setVisibility(View.GONE);
            convertView.setId(-1);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "线上购买功能未开通", Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            // Integer.valueOf never yields null, so this test reduces to "a recycled view that is
            // not the placeholder". A recycled placeholder falls to the else branch, where a new
            // book layout replaces it.
            if (convertView != null && (Integer.valueOf(convertView.getId()) == null || convertView.getId() != -1)) {
                if (Integer.valueOf(convertView.getId())==null||convertView.getId()<0) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.gridviewitem_addbook, null);
                    convertView.setVisibility(View.GONE);
                    convertView.setId(-1);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "线上购买功能未开通", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return convertView;
                }
                // Book cells carry their ViewHolder as the tag, set when first inflated, so the
                // child lookups are skipped on reuse.
                viewholder = (ViewHolder) convertView.getTag();
            }else {
                viewholder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.gridviewitem_book, null);
                viewholder.bookcode=(EditText)convertView.findViewById(R.id.bookcode);
                viewholder.background=(ImageView)convertView.findViewById(R.id.book_background);
                viewholder.submitbutton=(TextView)convertView.findViewById(R.id.submitbutton);
                convertView.setTag(viewholder);
                // A book cell's id is the position it was first inflated for, always zero or more,
                // which keeps it apart from the placeholder's -1.
                convertView.setId(position);
                viewholder.havebook_cover=(LinearLayout)convertView.findViewById(R.id.havebook_cover);
                viewholder.background_book=(LinearLayout)convertView.findViewById(R.id.background_book);
            }
            // Bound books show the cover layer and hide the code-entry panel; unbound books show
            // the reverse.
            if (bookArrayList.get(position).getIfBingding()) {
                viewholder.havebook_cover.setVisibility(View.VISIBLE);
                viewholder.background_book.setVisibility(View.GONE);
            }else {
                viewholder.havebook_cover.setVisibility(View.GONE);
                viewholder.background_book.setVisibility(View.VISIBLE);
            }
            // Cleared on every bind because a recycled cell may still hold text typed for another
            // book.
            viewholder.bookcode.setText("");
            HttpUtil.Picasso_loadimage(bookArrayList.get(position).getThumbnail(),viewholder.background,context,false);
            // Only unbound books get a submit handler, tied to this position and to this cell's
            // code field.
            if (!bookArrayList.get(position).getIfBingding())
                viewholder.submitbutton.setOnClickListener(new myOnclick(position,viewholder.bookcode));
            }
        return convertView;
    }

    /**
     * Builds the bind request for one book from the code typed in its cell.
     */
    public class myOnclick implements View.OnClickListener{
        private int position;
        private EditText editText;

        public myOnclick(int position,EditText editText) {
            this.position = position;
            this.editText=editText;
        }

        @Override
        public void onClick(View v) {
            // Acts only when the clicked view has the submit button's id. The bookId is read from
            // the list at click time. The typed code goes through Uri.encode, so characters such
            // as & or = cannot split the query string. The context must be a MybookActivity, or
            // the cast fails.
            switch (v.getId()){
                case R.id.submitbutton:
                    // An empty code is refused with a toast, and no request is sent.
                    if (editText.getEditableText().toString()==null||editText.getEditableText().toString().equals("")){
                        Toast.makeText(context,"观看码不能为空！",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    ((MybookActivity)context).Post_Bindbook(HttpUtil.HTTP_POST_BINDBOOK+"bookId="+bookArrayList.get(position).getId()+"&inviteCode="+Uri.encode(editText.getEditableText().toString()));
                    break;
            }
        }
    }
    /**
     * Holds a book cell's child views so that getView looks them up only once per inflation.
     */
    public class ViewHolder{
        public EditText bookcode;
        public ImageView background;
        public TextView submitbutton;
        public LinearLayout havebook_cover;
        public LinearLayout background_book;
    }
    public void updateGridview(ArrayList<Book> bookArrayList){
        // Keeps the given list itself rather than a copy.
        this.bookArrayList=bookArrayList;
        notifyDataSetChanged();
    }

    public void addGridview(ArrayList<Book> bookArrayList){
        // Appends to whatever list the adapter currently holds.
        this.bookArrayList.addAll(bookArrayList);
        notifyDataSetChanged();
    }

}
