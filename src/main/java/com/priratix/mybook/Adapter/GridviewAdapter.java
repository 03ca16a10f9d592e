/*
 * Shows a grid of books followed by one extra purchase cell, so the grid always has one more cell
 * than there are books, and at least one. getView uses the view id to tell cells apart when it
 * reuses a view: purchase cells get id -1 and book cells get their position. Each book cell keeps
 * its child views in a ViewHolder stored as the tag. A book cell shows its cover when the book is
 * bound. When it isn't bound, its submit button sends the typed code to the hosting
 * MybookActivity, which must be the adapter's context. updateGridview replaces the list and
 * addGridview appends to it; both refresh the grid.
 */
package com.priratix.mybook.Adapter;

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

import com.priratix.Tools.HttpUtil;
import com.priratix.csda_as.R;
import com.priratix.mybook.Bean.Book;
import com.priratix.mybook.MybookActivity;

import java.util.ArrayList;

public class GridviewAdapter extends BaseAdapter {


    /**
     * Starts empty, so the one-argument constructor yields a grid that holds only the purchase
     * cell.
     */
    private ArrayList<Book> bookArrayList = new ArrayList<Book>();

    private Context context;

    public class ViewHolder {

        public ImageView background;
        public LinearLayout havebook_cover;
        public LinearLayout background_book;

        public TextView submitbutton;

        public EditText bookcode;


    }

    public GridviewAdapter(Context context) {
        this.context = context;
    }

    public GridviewAdapter(ArrayList<Book> bookArrayList, Context context) {
        this.bookArrayList = bookArrayList;
        this.context = context;
    }


    @Override
    public int getCount() {

        // A null or empty list still gives one cell, the purchase cell; three books give four
        // cells.
        if ((bookArrayList == null) || bookArrayList.size() <= 0)
            return 1;//添加购买替换item
        else
            return bookArrayList.size() + 1;//需替换
    }


    @Override
    public Object getItem(int position) {
        // Returns null only when there are no books; otherwise the position indexes the book list
        // directly.
        return (bookArrayList == null || bookArrayList.size() <= 0) ? null :
                bookArrayList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The last position is always the purchase cell; with three books that is position 3.
        if (position == getCount() - 1) {//最后一个为购买
            convertView = LayoutInflater.from(context).inflate(R.layout.gridviewitem_addbook, null);
            // The purchase cell is inflated hidden, and id -1 marks it so a later call that gets
            // it back as convertView won't bind a book to it.
            convertView.setVisibility(View.GONE);
            convertView.setId(-1);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "线上购买功能未开通", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ViewHolder viewholder = null;
            //convertview为从上往下滑动的时候导入的前面的
            if (convertView == null || (Integer.valueOf(convertView.getId()) != null && convertView.getId() == -1)) {
                viewholder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.gridviewitem_book, null);
                viewholder.bookcode = (EditText) convertView
                        .findViewById(R.id.bookcode);
                viewholder.background = (ImageView) convertView
                        .findViewById(R.id.book_background);
                viewholder.submitbutton = (TextView) convertView
                        .findViewById(R.id.submitbutton);
                convertView.setTag(viewholder);
                // The non-negative id marks this view as a book cell for the reuse checks above;
                // it is set only when the view is created.
                convertView.setId(position);
                viewholder.havebook_cover = (LinearLayout) convertView
                        .findViewById(R.id.havebook_cover);
                viewholder.background_book = (LinearLayout) convertView
                        .findViewById(R.id.background_book);

            } else if (Integer.valueOf(convertView.getId()) == null || convertView.getId() < 0) {
                // A reused view with any other negative id is replaced by a hidden purchase cell
                // and returned without binding a book.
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
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            // A bound book shows the cover and hides background_book. An unbound book hides the
            // cover and shows background_book.
            if (bookArrayList.get(position).getIfBingding()) {
                viewholder.havebook_cover.setVisibility(View.VISIBLE);
                viewholder.background_book.setVisibility(View.GONE);
            } else {
                viewholder.havebook_cover.setVisibility(View.GONE);
                viewholder.background_book.setVisibility(View.VISIBLE);
            }

            // Clears any code left over from the book this reused view showed before.
            viewholder.bookcode.setText("");

            HttpUtil.Picasso_loadimage(bookArrayList.get(position).getThumbnail(),
                    viewholder.background, context, false);

            // Only unbound books get a submit listener, and it captures this position and this
            // cell's code field.
            if (!bookArrayList.get(position).getIfBingding()) {
                viewholder.submitbutton.setOnClickListener(new myOnclick(
                        position, viewholder.bookcode));
            }


        }
        return convertView;
    }


    /**
     * Keeps the caller's list itself, so a later addGridview appends into that same list.
     */
    public void updateGridview(ArrayList<Book> book) {
        bookArrayList = book;
        notifyDataSetChanged();
    }

    public void addGridview(ArrayList<Book> book) {
        bookArrayList.addAll(book);
        notifyDataSetChanged();
    }


    /**
     * Bind handler for one grid cell: it holds the book position and the code field it reads when
     * clicked.
     */
    public class myOnclick implements View.OnClickListener {

        private int position;
        private EditText editText;

        public myOnclick(int position, EditText editText) {
            super();
            this.position = position;
            this.editText = editText;
        }

        @Override
        public void onClick(View v) {

            // Acts only on the submit button id, so attaching this listener to any other view does
            // nothing.
            switch (v.getId()) {
                case R.id.submitbutton:
                    if (editText.getEditableText().toString() == null
                            || editText.getEditableText().toString().equals("")) {
                        // An empty code stops here with a toast and sends no request.
                        Toast.makeText(context, "观看码不能为空！", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    }
                    ((MybookActivity) context)
                            .Post_Bindbook(HttpUtil.HTTP_POST_BINDBOOK + "bookId="
                                    + bookArrayList.get(position).getId()
                                    + "&inviteCode="
                                    + Uri.encode(editText.getEditableText().toString()));
                    break;
            }

        }

    }

}
