/*
 * Lists the shayari images of one category, each row with the image, the category's icon and name,
 * and four share buttons. The constructor also hands the item list to the shared SBApp instance.
 * Each bind builds the image address by joining a fixed web-service prefix, the root category, the
 * category and the item's url. Tapping a row opens SingleShayariImage with only the row position
 * and the two category names. A share button first checks, where needed, that the target app is
 * installed, then gives a numeric choice and that same address to the ShareCallback the caller
 * supplied.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import de.hdodenhof.circleimageview.CircleImageView;

import app.callback.ShareCallback;
import app.model.ShayariItem;

import alveren.activity.SingleShayariImage;

import java.util.ArrayList;

public class ShayariImageAdapter extends RecyclerView.Adapter<ShayariImageAdapter.ShayariHolder> {
    ArrayList<ShayariItem> shayariItems=new ArrayList<>();
    Context context;
    SBApp app;
    /**
     * category and rootCategory are the same for every row and go into each image address, and
     * category is also the name shown on each row; imageUrl is the one icon loaded into every row.
     */
    String category,rootCategory,imageUrl;
    ShareCallback shareCallback;


    public ShayariImageAdapter(Context context, ArrayList<ShayariItem> shayariItems,SBApp app,String category,String rootCategory,String imageUrl,ShareCallback shareCallback) {
        this.shayariItems=shayariItems;
        this.context=context;
        this.app=app;
        // The list is also handed to SBApp, because a tap later sends only a position and not the
        // item itself.
        this.app.setItems(shayariItems);
        this.category=category;
        this.rootCategory=rootCategory;
        this.imageUrl=imageUrl;
        this.shareCallback=shareCallback;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not present, which becomes
     * false. The flag only shapes the returned info, which is discarded.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return shayariItems.size();
    }

    @Override
    public ShayariHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching so RecyclerView can add the row itself; every row uses one
        // layout.
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shayari_image_thumbnail, viewGroup, false);
        return new ShayariHolder(mView);
    }

    public class ShayariHolder extends RecyclerView.ViewHolder{

        private ImageView thumbnailView;
        CircleImageView iconView;
        TextView categoryNameView;
        ImageView whatsappButton,instagramButton,facebookButton,moreButton;

        ShayariHolder(View view){
            super(view);

            thumbnailView = (ImageView)view.findViewById(R.id.grid_item);
            iconView=(CircleImageView) view.findViewById(R.id.imgIcon);
            categoryNameView=(TextView) view.findViewById(R.id.txtCategoryName);
            whatsappButton=(ImageView) view.findViewById(R.id.lnrWhatsapp);
            instagramButton=(ImageView) view.findViewById(R.id.lnrInsta);
            facebookButton=(ImageView) view.findViewById(R.id.lnrFacebook);
            moreButton=(ImageView) view.findViewById(R.id.lnrMore);



        }
    }

    @Override
    public void onBindViewHolder(ShayariHolder viewHolder, final int position) {

        // Placeholder shown in both the image and the icon until each load finishes.
        int loadingImage = R.drawable.flag_load_jokes;


        // Rebuilt on every bind: fit the whole image inside the view without cropping, full 32-bit
        // colour, and disk caching of both the source and the decoded result.
        final RequestOptions options = new RequestOptions().centerInside()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(loadingImage);

        // Example: rootCategory love, category sad and item url 1.jpg give the prefix followed by
        // love/sad/1.jpg; any null part becomes the text null in the address.
        RequestBuilder<Drawable> request = Glide.with(context).load("http://content-host.example/baps_quiz/webservice/"+rootCategory+"/"+this.category+"/"+shayariItems.get(position).getUrl());
        request.apply(new RequestOptions().apply(options).priority(Priority.HIGH));
        // Fades the loaded image in over the placeholder.
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(viewHolder.thumbnailView);

        // Every row loads the same category icon, with the same centre-inside options and
        // placeholder as the main image.
        RequestBuilder<Drawable> icon_request = Glide.with(context).load(imageUrl);
        icon_request.apply(new RequestOptions().apply(options).priority(Priority.HIGH));
        icon_request.into(viewHolder.iconView);

        viewHolder.categoryNameView.setText(this.category);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, SingleShayariImage.class);
                // The position is the adapter index at bind time, sent under id with the category
                // names under category and RootCategory.
                intent.putExtra("id",position);
                intent.putExtra("category",category);
                intent.putExtra("RootCategory",rootCategory);
                context.startActivity(intent);
                app.showAdOnAction();
            }
        });

        // Built exactly like the loaded image address, so sharing sends the image shown in the
        // row.
        final String shareUrl= "http://content-host.example/baps_quiz/webservice/"+rootCategory+"/"+this.category+"/"+shayariItems.get(position).getUrl();


        // WhatsApp sends choice 1, Instagram 2, Facebook 4 and More 8; the first three check for
        // their app's package and show a message instead when it is missing.
        viewHolder.whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAppInstalled("com.whatsapp")) {
                    //If whatsapp is not installed
                    shareCallback.showMessage("Whatsapp is not installed !");
                }else{
                    shareCallback.shareTo(1,shareUrl);
                }
            }
        });

        viewHolder.instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAppInstalled("com.instagram.android")) {
                    //If instagram is not installed
                    shareCallback.showMessage("Instagram is not installed !");
                }else{
                    shareCallback.shareTo(2,shareUrl);
                }
            }
        });

        viewHolder.facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAppInstalled("com.facebook.katana")) {
                    //If facebook is not installed
                    shareCallback.showMessage("Facebook is not installed !");
                }else{
                    shareCallback.shareTo(4,shareUrl);
                }
            }
        });

        viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No install check here: choice 8 always goes to the callback.
                shareCallback.shareTo(8,shareUrl);
            }
        });
    }
}
