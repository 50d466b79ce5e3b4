/*
 * Binds each subjective supervisor task to a card with its title, a link to attached material, the
 * user's uploaded answer images, the teacher's replies split into text and images, and a grid of
 * images picked on the device. Picking is handed to the host through SetChoicePicture with the
 * task id, and the picked paths are read back from a ListCache under the key "string".
 * onCreateViewHolder creates that cache and onBindViewHolder reads it, so binding relies on
 * RecyclerView creating a holder first. imagePaths is one adapter-wide field, so the choice grid
 * of every row shows the same path list. Tapping a grid image decodes all paths, posts them as a
 * sticky EventBus event and opens ShowImageActivity at the tapped index.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.inspectorBean.Type2_2_KeyWordType2_4;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ScreenUtils;
import com.example.zonghenggongkao.View.activity.PDFActivity;
import com.example.zonghenggongkao.View.activity.ViewHolder;
import com.example.zonghenggongkao.View.activity.inspectorStudy.ShowImageActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.answer.BitmapListHolder;
import com.example.zonghenggongkao.View.activity.inspectorStudy.answer.ListCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InspectorType6_1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Type2_2_KeyWordType2_4.UnSupervisorStandardBean.UserSupervisorSubjectiveBean> beans;
    /**
     * Rebuilt on each bind of a row that has teacher replies, so after binding they hold the
     * values of the last such row.
     */
    List<String> teacherTexts=null;
    List<String> teacherImages=null;
    /**
     * Set by the host through setChoicePictureListener; it must be set before the choice text is
     * tapped, because the click handler calls it directly.
     */
    private SetChoicePicture pictureListener;
    private ChoiceImageAdapter choiceImageAdapter;
    /**
     * Cleared and refilled with decoded files on every grid tap.
     */
    private List<Bitmap> bitmaps=new ArrayList<>();
    /**
     * Starts empty and is replaced only when the cache returns a non-empty list, so an empty cache
     * keeps the paths already held.
     */
    private List<String> imagePaths=new ArrayList<>();
    /**
     * Assigned in onCreateViewHolder, so it is null until the first holder is created.
     */
    ListCache dataLoader;

    //构造函数
    public InspectorType6_1Adapter(Context context, List<Type2_2_KeyWordType2_4.UnSupervisorStandardBean.UserSupervisorSubjectiveBean> beans) {
        this.context=context;
        this.beans=beans;
    }

    //定义方法，让Activity传入接口
    public void setChoicePictureListener(SetChoicePicture  setChoicePicture){
        this.pictureListener = setChoicePicture;
    }

    @Override
    public int getItemCount() {
        // beans must not be null; its size is the row count.
        return beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int  position) {
        InspectorType61ViewHolder viewHolder=(InspectorType61ViewHolder)holder;
        //标题题目
        viewHolder.titleText.setText(beans.get(position).getText());

        //判断fileUri是否有数据，有数据的话显示查看
        if(beans.get(position).getFileUri()!=null&&!beans.get(position).getFileUri().equals("")){
            viewHolder.statusText.setText("查看");
        }

        //判断选择图片的是否隐藏
        int status=beans.get(position).getStatus();
        // Status 2 or 3 hides the grid, the choice text and the tip; any other value, for example
        // 1, shows all three.
        if (status==2||status==3){
            viewHolder.choiceGrid.setVisibility(View.GONE);
            viewHolder.choiceText.setVisibility(View.GONE);
            viewHolder.tipText.setVisibility(View.GONE);
        }else{
            viewHolder.choiceGrid.setVisibility(View.VISIBLE);
            viewHolder.choiceText.setVisibility(View.VISIBLE);
            viewHolder.tipText.setVisibility(View.VISIBLE);
        }


        //点击查看查看资料
        viewHolder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any uri containing ".pdf" opens PDFActivity with the uri and title as extras;
                // any other uri goes to ACTION_VIEW so the system picks a handler.
                if (beans.get(position).getFileUri()==null) return;
                if (beans.get(position).getFileUri().contains(".pdf")){
                    Intent intent = new Intent(context, PDFActivity.class);
                    intent.putExtra("Uri", beans.get(position).getFileUri());
                    intent.putExtra("Name", beans.get(position).getText());
                    context.startActivity(intent);
                }else{
                    Uri uri=Uri.parse(beans.get(position).getFileUri());
                    Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                    context.startActivity(intent);
                }
            }
        });

        //设置recycler的lim:创建适配器获取数据

        viewHolder.userImageRecycler.setLayoutManager(new GridLayoutManager(context,3));
        viewHolder.teacherImageRecycler.setLayoutManager(new GridLayoutManager(context,3));
        viewHolder.teacherTextRecycler.setLayoutManager(new LinearLayoutManager(context));
        // All answer sections are hidden first and shown again only when their data exists, so a
        // reused holder does not keep another row's visibility.
        viewHolder.myAnswerText.setVisibility(View.GONE);
        viewHolder.userImageRecycler.setVisibility(View.GONE);
        viewHolder.teacherAnswerText.setVisibility(View.GONE);
        viewHolder.teacherImageRecycler.setVisibility(View.GONE);
        viewHolder.teacherTextRecycler.setVisibility(View.GONE);
        if(beans.get(position).getUserImages()!=null&&beans.get(position).getUserImages().size()>0){
            viewHolder.myAnswerText.setVisibility(View.VISIBLE);
            viewHolder.userImageRecycler.setVisibility(View.VISIBLE);
            //获取答案数据
            UserImageAdapter adapter=new UserImageAdapter(context,beans.get(position).getUserImages());
            viewHolder.userImageRecycler.setAdapter(adapter);
        }

        if(beans.get(position).getTeacherReply()!=null&&beans.get(position).getTeacherReply().size()>0){
            viewHolder.teacherAnswerText.setVisibility(View.VISIBLE);
            teacherTexts=new ArrayList<>();
            teacherImages=new ArrayList<>();
            // Replies of type 1 go to the text list and type 2 to the image list, both by
            // relateInfo; for types 1, 2, 2 that is one text and two images, and any other type is
            // dropped.
            for(int i = 0; i< beans.get(position).getTeacherReply().size(); i++){
                if(beans.get(position).getTeacherReply().get(i).getType()==1){
                    teacherTexts.add(beans.get(position).getTeacherReply().get(i).getRelateInfo());
                }else if(beans.get(position).getTeacherReply().get(i).getType()==2){
                    teacherImages.add(beans.get(position).getTeacherReply().get(i).getRelateInfo());
                }
            }

            if(teacherImages.size()>0){
                viewHolder.teacherImageRecycler.setVisibility(View.VISIBLE);
                viewHolder.teacherImageRecycler.setLayoutManager(new GridLayoutManager(context,3));
                //获取答案数据
                TeacherImageAdapter adapter=new TeacherImageAdapter(context,teacherImages);
                viewHolder.teacherImageRecycler.setAdapter(adapter);
            }
            if(teacherTexts.size()>0){
                viewHolder.teacherTextRecycler.setVisibility(View.VISIBLE);
                viewHolder.teacherTextRecycler.setLayoutManager(new LinearLayoutManager(context));
                //获取答案数据
                TeacherTxtAdapter adapter=new TeacherTxtAdapter(context,teacherTexts);
                viewHolder.teacherTextRecycler.setAdapter(adapter);
            }
        }

        //选择图片
        viewHolder.choiceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择图片的调用
                pictureListener.choicePicture(beans.get(position).getSupervisorTaskId());

            }
        });

        // Requires getList to return a non-null list, since its size is read directly.
        List<String> list = dataLoader.getList("string", String.class);
        if (list.size()>0){
            imagePaths=list;
        }
        // With no paths, no adapter is set on the grid here.
        if (imagePaths.size()>0){
            //配置图片gridview的适配器
            choiceImageAdapter=new ChoiceImageAdapter(context,imagePaths);
            viewHolder.choiceGrid.setAdapter(choiceImageAdapter);
        }
        viewHolder.choiceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**大图显示*/
                bitmaps.clear();
                for (int i=0;i<imagePaths.size();i++) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                    bitmaps.add(bitmap);
                }
                // Sticky posting keeps the event so ShowImageActivity can receive it after it
                // starts; the position sent as "id" is the grid index, which shadows the row
                // position.
                EventBus.getDefault().postSticky(new BitmapListHolder(bitmaps));
                Intent intent1 = new Intent(context, ShowImageActivity.class);
                intent1.putExtra("id", position);
                context.startActivity(intent1);
            }
        });
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int  viewType) {
        View view = View.inflate(context, R.layout.inspector_6_1_item, null);
        // Each new holder replaces the field with a fresh cache opened under the same name
        // "type6_1".
        dataLoader= new ListCache(context,"type6_1");

        return new InspectorType61ViewHolder(view);
    }

    /**
     * Holds the views of one card, looked up once per inflated item.
     */
    class InspectorType61ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView statusText;
        private final RecyclerView userImageRecycler;
        private final RecyclerView teacherImageRecycler;
        private final RecyclerView teacherTextRecycler;
        private final GridView choiceGrid;
        private final TextView choiceText;
        private final TextView teacherAnswerText;
        private final TextView myAnswerText;
        private final TextView tipText;

        public InspectorType61ViewHolder(View itemView) {
            super(itemView);
            titleText=itemView.findViewById(R.id.tv_text);
            statusText=itemView.findViewById(R.id.tv_status);
            userImageRecycler=itemView.findViewById(R.id.rcv_user);
            teacherImageRecycler=itemView.findViewById(R.id.rcv_teacher);
            teacherTextRecycler=itemView.findViewById(R.id.rcv_teacher_txt);
            choiceGrid=itemView.findViewById(R.id.gridview);
            choiceText=itemView.findViewById(R.id.tv_choice);
            myAnswerText=itemView.findViewById(R.id.tv_myanswer);
            teacherAnswerText=itemView.findViewById(R.id.tv_teacheranswer);
            tipText=itemView.findViewById(R.id.tv_tishi);
        }
    }

    /**
     * Shows picked images from local paths, each as a square sized to fit four across the screen.
     */
    class ChoiceImageAdapter extends ArrayAdapter<String> {
        private final RelativeLayout.LayoutParams imageLayoutParams;
        public ChoiceImageAdapter(Context context, List<String> objects) {
            super(context, 0, objects);
            //设置gridview显示多大的图片
            int screenWidth= ScreenUtils.getScreenWidth(getContext());
            int size=(int)context.getResources().getDimension(R.dimen.text_size);
            // Width is screen width minus five times the dimension, split four ways: 1080 px and
            // 30 px give (1080 - 30 - 120) / 4 = 232 px.
            int imageWid=(screenWidth-size-size*4)/4;
            imageLayoutParams = new RelativeLayout.LayoutParams(imageWid,imageWid);
        }
        @Override
        public View getView(int  position, View convertView, ViewGroup parent) {
            ViewHolder holder= ViewHolder.get(getContext(),convertView,
                    parent,R.layout.gridview_item_card_layout,position);
            ImageView _imageView = (ImageView) holder.getView(R.id.image1);
            _imageView.setLayoutParams(imageLayoutParams);
            ImageLoader.getInstance().displayImage("file://"+getItem(position),_imageView);
            return holder.getRootView();
        }
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        }
    }

    /**
     * Implemented by the host to start image picking for the given supervisorTaskId.
     */
    public interface SetChoicePicture{
        void  choicePicture(int  i);
    }
}
