/*
 * Turns a list of PackageCourseBean items into RecyclerView rows. Each row is inflated from
 * package_course_item, and a PackageCourseViewHolder looks up its ten child views once when the
 * row is created. On each bind the row shows the course name, start date and teacher. It then
 * picks a sale label and price layout from three inputs: the bought flag, the pricing mode, and
 * the sell status string. The pricing mode is group booking first, then assemble, then normal pay
 * type. A later discount check overwrites the price text from that choice, and tapping the row's
 * top area opens CourseDetailActivity with the course id.
 */
package com.example.zonghenggongkao.View.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.PackageCourseBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;

import java.util.List;

/**
 * Its signatures use the generic RecyclerView.ViewHolder type, so every holder it receives must be
 * cast. That cast holds because onCreateViewHolder only ever builds PackageCourseViewHolder
 * instances.
 */
public class PackageCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied, so a caller that edits the list must notify the adapter
     * itself. Every bind and every click indexes into it by position, and it must not be null
     * because getItemCount reads its size.
     */
    private List<PackageCourseBean> courses;
    /**
     * Used to inflate rows, resolve colour resources and start the detail activity from a click.
     */
    private Context context;

    /**
     * Only stores both arguments and checks neither of them, so a null list fails later, when
     * getItemCount is first called.
     */
    public PackageCourseAdapter(Context context, List<PackageCourseBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    /**
     * Reports the list's current size, so an empty list yields zero rows and onBindViewHolder is
     * never called.
     */
    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Fills one row from the course at position, in a fixed order: plain text fields, then the
     * bought-or-not branch that styles the sale label and price, then the discount block, then the
     * click handler. The discount block must stay after the pricing branches, or they would
     * replace the discounted price it writes.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // With a null holder the method returns before touching any view.
        if (holder == null) {
            return;
        }
        // The cast succeeds because onCreateViewHolder creates only this holder type; adding
        // another view type would need a type check here.
        PackageCourseViewHolder svgViewHolder = (PackageCourseViewHolder) holder;
        svgViewHolder.title.setText(courses.get(position).getName());
        // Date and teacher are appended to a fixed label by string concatenation, so a null value
        // shows the word null after the label, e.g. 老师：null.
        svgViewHolder.classTime.setText("开课时间：" + courses.get(position).getDate());
        svgViewHolder.teacher.setText("老师：" + courses.get(position).getTeacher());
        // Marks this holder as not recyclable, so RecyclerView keeps it out of its shared pool and
        // makes fresh holders for rows that scroll in instead of rebinding this one.
        svgViewHolder.setIsRecyclable(false);

        //已购买
        if (courses.get(position).isBought()) {
            //组团优惠
            if (courses.get(position).isGroupBook()) {
                // Bought course with group booking. That flag is tested before the assemble flag,
                // so a course with both set shows the group price. The switch matches three
                // literal status strings: any other value leaves the label and price views
                // untouched, and a null status throws NullPointerException.
                switch (courses.get(position).getSellStatus()) {
                    // On sale: start-class background, normal label colour, group price as the
                    // main figure and the regular price as the note, e.g. group price 99 and price
                    // 199 show ¥ 99 over 原价 ¥199.
                    case "selling"://开售
                        svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_start_class);
                        svgViewHolder.sellLabel.setText("开售中");
                        svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                        svgViewHolder.redType.setText("¥");
                        svgViewHolder.redPrice.setText(courses.get(position).getGroupPrice());
                        svgViewHolder.priceNote.setText("原价 ¥" + courses.get(position).getPrice());
                        break;
                    // Awaiting sale and stopped share the end-class background, the F9 label
                    // colour and a grey currency sign and price; they differ only in label text.
                    case "waitting"://待售
                        svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_end_class);
                        svgViewHolder.sellLabel.setText("待售");
                        svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorF9));
                        svgViewHolder.redType.setText("¥");
                        svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                        svgViewHolder.redPrice.setText(courses.get(position).getGroupPrice());
                        svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                        svgViewHolder.priceNote.setText("原价 ¥" + courses.get(position).getPrice());
                        break;
                    case "stop"://停售
                        svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_end_class);
                        svgViewHolder.sellLabel.setText("停售");
                        svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorF9));
                        svgViewHolder.redType.setText("¥");
                        svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                        svgViewHolder.redPrice.setText(courses.get(position).getGroupPrice());
                        svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                        svgViewHolder.priceNote.setText("原价 ¥" + courses.get(position).getPrice());
                        break;
                }
            } else
                //拼团优惠
                if (courses.get(position).isAssemble()) {
                    // Reached only when isGroupBook is false. It uses the same three-status layout
                    // as the group branch but shows the assemble price, which is turned into text
                    // by appending an empty string.
                    switch (courses.get(position).getSellStatus()) {
                        case "selling"://开售
                            svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_start_class);
                            svgViewHolder.sellLabel.setText("开售中");
                            svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                            svgViewHolder.redType.setText("¥");
                            svgViewHolder.redPrice.setText(courses.get(position).getAssemblePrice() + "");
                            svgViewHolder.priceNote.setText("原价 ¥" + courses.get(position).getPrice());
                            break;
                        case "waitting"://待售
                            svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_end_class);
                            svgViewHolder.sellLabel.setText("待售");
                            svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorF9));
                            svgViewHolder.redType.setText("¥");
                            svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                            svgViewHolder.redPrice.setText(courses.get(position).getAssemblePrice() + "");
                            svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                            svgViewHolder.priceNote.setText("原价 ¥" + courses.get(position).getPrice());
                            break;
                        case "stop"://停售
                            svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_end_class);
                            svgViewHolder.sellLabel.setText("停售");
                            svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorF9));
                            svgViewHolder.redType.setText("¥");
                            svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                            svgViewHolder.redPrice.setText(courses.get(position).getAssemblePrice() + "");
                            svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                            svgViewHolder.priceNote.setText("原价 ¥" + courses.get(position).getPrice());
                            break;
                    }
                } else
                    //正常
                    switch (courses.get(position).getSellStatus()) {
                        // With neither pricing flag set, the sell status still picks the label,
                        // and each case then branches on pay type. In the selling and waiting
                        // cases this branch also sets redPrice visible explicitly.
                        case "selling"://开售
                            svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_start_class);
                            svgViewHolder.sellLabel.setText("开售中");
                            svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                            // Only the exact string fullAmount counts as full payment, and the
                            // note is hidden because there is no second amount to show. getPayType
                            // must not return null, since equals is called on it.
                            if (courses.get(position).getPayType().equals("fullAmount")) {
                                svgViewHolder.redType.setText("¥");
                                svgViewHolder.redPrice.setVisibility(View.VISIBLE);
                                svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                                svgViewHolder.priceNote.setVisibility(View.GONE);
                            } else {
                                // Every other pay type shows price as a deposit. The full-amount
                                // note appears only when totalPrice is neither null nor empty.
                                // With price 200 and totalPrice 1800 the row reads 定金 ¥ 200 with
                                // 全额 ¥1800; a null or empty total hides the note.
                                if (courses.get(position).getTotalPrice() != null && !courses.get(position).getTotalPrice().equals("")) {
                                    svgViewHolder.redType.setText("定金 ¥");
                                    svgViewHolder.redPrice.setVisibility(View.VISIBLE);
                                    svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                                    svgViewHolder.priceNote.setText("全额 ¥" + courses.get(position).getTotalPrice());
                                } else {
                                    svgViewHolder.redType.setText("定金 ¥");
                                    svgViewHolder.redPrice.setVisibility(View.VISIBLE);
                                    svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                                    svgViewHolder.priceNote.setVisibility(View.GONE);
                                }
                            }
                            break;
                        // Awaiting sale: the same pay-type choice as selling, with the currency
                        // prefix and the price drawn in the grey colour.
                        case "waitting"://待售
                            svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_end_class);
                            svgViewHolder.sellLabel.setText("待售");
                            svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorF9));
                            if (courses.get(position).getPayType().equals("fullAmount")) {
                                svgViewHolder.redType.setText("¥");
                                svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                                svgViewHolder.redPrice.setVisibility(View.VISIBLE);
                                svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                                svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                                svgViewHolder.priceNote.setVisibility(View.GONE);
                            } else {
                                if (courses.get(position).getTotalPrice() != null && !courses.get(position).getTotalPrice().equals("")) {
                                    svgViewHolder.redType.setText("定金 ¥");
                                    svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                                    svgViewHolder.redPrice.setVisibility(View.VISIBLE);
                                    svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                                    svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                                    svgViewHolder.priceNote.setText("全额 ¥" + courses.get(position).getTotalPrice());
                                } else {
                                    svgViewHolder.redType.setText("定金 ¥");
                                    svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                                    svgViewHolder.redPrice.setVisibility(View.VISIBLE);
                                    svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                                    svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                                    svgViewHolder.priceNote.setVisibility(View.GONE);
                                }
                            }
                            break;
                        // Stopped: the same layout as waiting, apart from the label text.
                        case "stop"://停售
                            svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_end_class);
                            svgViewHolder.sellLabel.setText("停售");
                            svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorF9));
                            if (courses.get(position).getPayType().equals("fullAmount")) {
                                svgViewHolder.redType.setText("¥");
                                svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                                svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                                svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                                svgViewHolder.priceNote.setVisibility(View.GONE);
                            } else {
                                if (courses.get(position).getTotalPrice() != null && !courses.get(position).getTotalPrice().equals("")) {
                                    svgViewHolder.redType.setText("定金 ¥");
                                    svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                                    svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                                    svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                                    svgViewHolder.priceNote.setText("全额 ¥" + courses.get(position).getTotalPrice());
                                } else {
                                    svgViewHolder.redType.setText("定金 ¥");
                                    svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                                    svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                                    svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                                    svgViewHolder.priceNote.setVisibility(View.GONE);
                                }
                            }
                            break;
                    }
            //未购买
        } else {
            //组团优惠
            if (courses.get(position).isGroupBook()) {
                // Not bought, group booking: the same three cases as the bought branch. In the
                // waiting case only the price, not the currency sign, is set to grey, while the
                // stopped case greys both.
                switch (courses.get(position).getSellStatus()) {
                    case "selling"://开售
                        svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_start_class);
                        svgViewHolder.sellLabel.setText("开售中");
                        svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                        svgViewHolder.redType.setText("¥");
                        svgViewHolder.redPrice.setText(courses.get(position).getGroupPrice());
                        svgViewHolder.priceNote.setText("原价 ¥" + courses.get(position).getPrice());
                        break;
                    case "waitting"://待售
                        svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_end_class);
                        svgViewHolder.sellLabel.setText("待售");
                        svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorF9));
                        svgViewHolder.redType.setText("¥");
                        svgViewHolder.redPrice.setText(courses.get(position).getGroupPrice());
                        svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                        svgViewHolder.priceNote.setText("原价 ¥" + courses.get(position).getPrice());
                        break;
                    case "stop"://停售
                        svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_end_class);
                        svgViewHolder.sellLabel.setText("停售");
                        svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorF9));
                        svgViewHolder.redType.setText("¥");
                        svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                        svgViewHolder.redPrice.setText(courses.get(position).getGroupPrice());
                        svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                        svgViewHolder.priceNote.setText("原价 ¥" + courses.get(position).getPrice());
                        break;
                }
            } else
                //拼团优惠
                if (courses.get(position).isAssemble()) {
                    // Not bought, assemble pricing, reached only when isGroupBook is false.
                    switch (courses.get(position).getSellStatus()) {
                        case "selling"://开售
                            svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_start_class);
                            svgViewHolder.sellLabel.setText("开售中");
                            svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                            svgViewHolder.redType.setText("¥");
                            svgViewHolder.redPrice.setText(courses.get(position).getAssemblePrice() + "");
                            svgViewHolder.priceNote.setText("原价 ¥" + courses.get(position).getPrice());
                            break;
                        case "waitting"://待售
                            svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_end_class);
                            svgViewHolder.sellLabel.setText("待售");
                            svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorF9));
                            svgViewHolder.redType.setText("¥");
                            svgViewHolder.redPrice.setText(courses.get(position).getAssemblePrice());
                            svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                            svgViewHolder.priceNote.setText("原价 ¥" + courses.get(position).getPrice());
                            break;
                        case "stop"://停售
                            svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_end_class);
                            svgViewHolder.sellLabel.setText("停售");
                            svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorF9));
                            svgViewHolder.redType.setText("¥");
                            svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                            svgViewHolder.redPrice.setText(courses.get(position).getAssemblePrice());
                            svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                            svgViewHolder.priceNote.setText("原价 ¥" + courses.get(position).getPrice());
                            break;
                    }
                } else
                    //正常
                    if (courses.get(position).getSellStatus().equals("selling")) {
                        //开售
                        svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_start_class);
                        // Unlike the bought branches, the unbought normal path uses an if chain.
                        // selling and waitting are matched with equals, and every other status,
                        // unknown strings included, falls through to the stopped styling. A null
                        // status throws on the first equals call.
                        svgViewHolder.sellLabel.setText("开售中");
                        svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                        // Same fullAmount-versus-deposit rule as the bought branch, here with the
                        // default text colours.
                        if (courses.get(position).getPayType().equals("fullAmount")) {
                            svgViewHolder.redType.setText("¥");
                            svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                            svgViewHolder.priceNote.setVisibility(View.GONE);
                        } else {
                            if (courses.get(position).getTotalPrice() != null && !courses.get(position).getTotalPrice().equals("")) {
                                svgViewHolder.redType.setText("定金 ¥");
                                svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                                svgViewHolder.priceNote.setText("全额 ¥" + courses.get(position).getTotalPrice());
                            } else {
                                svgViewHolder.redType.setText("定金 ¥");
                                svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                                svgViewHolder.priceNote.setVisibility(View.GONE);
                            }
                        }
                    } else if (courses.get(position).getSellStatus().equals("waitting")) {
                        //待售
                        svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_end_class);
                        // Waiting: in every pay-type case the currency prefix and the price are
                        // set to grey.
                        svgViewHolder.sellLabel.setText("待售");
                        svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorF9));
                        if (courses.get(position).getPayType().equals("fullAmount")) {
                            svgViewHolder.redType.setText("¥");
                            svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                            svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                            svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                            svgViewHolder.priceNote.setVisibility(View.GONE);
                        } else {
                            if (courses.get(position).getTotalPrice() != null && !courses.get(position).getTotalPrice().equals("")) {
                                svgViewHolder.redType.setText("定金 ¥");
                                svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                                svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                                svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                                svgViewHolder.priceNote.setText("全额 ¥" + courses.get(position).getTotalPrice());
                            } else {
                                svgViewHolder.redType.setText("定金 ¥");
                                svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                                svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                                svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                                svgViewHolder.priceNote.setVisibility(View.GONE);
                            }
                        }
                    } else {//停售
                        // Reached for stop and for any status other than selling or waitting.
                        svgViewHolder.sellLabel.setBackgroundResource(R.mipmap.iv_bg_end_class);
                        svgViewHolder.sellLabel.setText("停售");
                        svgViewHolder.sellLabel.setTextColor(context.getResources().getColor(R.color.colorF9));
                        if (courses.get(position).getPayType().equals("fullAmount")) {
                            svgViewHolder.redType.setText("¥");
                            svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                            svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                            svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                            svgViewHolder.priceNote.setVisibility(View.GONE);
                        } else {
                            if (courses.get(position).getTotalPrice() != null && !courses.get(position).getTotalPrice().equals("")) {
                                svgViewHolder.redType.setText("定金 ¥");
                                svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                                svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                                svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                                svgViewHolder.priceNote.setText("全额 ¥" + courses.get(position).getTotalPrice());
                            } else {
                                svgViewHolder.redType.setText("定金 ¥");
                                svgViewHolder.redType.setTextColor(context.getResources().getColor(R.color.colorccc));
                                svgViewHolder.redPrice.setText(courses.get(position).getPrice());
                                svgViewHolder.redPrice.setTextColor(context.getResources().getColor(R.color.colorccc));
                                svgViewHolder.priceNote.setVisibility(View.GONE);
                            }
                        }
                    }
        }

        // 限时优惠
        if (courses.get(position).isDiscount()) {
            // Runs after every pricing branch and overwrites the redType, redPrice and priceNote
            // text. A discounted course therefore always shows the discount price and end time,
            // whatever its status. Text colours set above are kept, so a discounted course
            // awaiting sale still shows its price in grey.
            svgViewHolder.discountsBefore.setVisibility(View.VISIBLE);
            // The crossed-out figure is the regular price. For example, price 299 with discount
            // 199 shows ¥299 struck through beside ¥ 199.
            svgViewHolder.discountsBefore.setText("¥" + courses.get(position).getPrice());
            // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing
            // rather than adding to the existing flags.
            svgViewHolder.discountsBefore.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            svgViewHolder.timeLimitIcon.setVisibility(View.VISIBLE);
            svgViewHolder.redType.setText("¥");
            svgViewHolder.redPrice.setText(courses.get(position).getDiscount());
            // Made visible again because several pricing branches set the note to GONE.
            svgViewHolder.priceNote.setVisibility(View.VISIBLE);
            // The end time is shown as given, followed by two spaces and 恢复原价, the notice that the
            // original price returns.
            svgViewHolder.priceNote.setText(courses.get(position).getDiscountEndTime() + "  恢复原价");
        }
        // A new listener is attached on each bind. It keeps the bind-time position and reads the
        // list at click time, so it opens whatever course sits at that index when tapped.
        svgViewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CourseDetailActivity.class);//跳转页面
                // The course id becomes a String by prefixing an empty string, e.g. 42 becomes
                // "42", so the receiving activity must read tagID as a string extra.
                intent.putExtra("tagID", "" + courses.get(position).getCourseId());//传递课程id
                context.startActivity(intent);
            }
        });

    }

    /**
     * Each row uses one layout whatever the viewType, which is what lets onBindViewHolder cast
     * unconditionally.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent; RecyclerView attaches the returned view itself when the row
        // is laid out.
        View convertView = View.inflate(context, R.layout.package_course_item, null);
        RecyclerView.ViewHolder holder = new PackageCourseViewHolder(convertView);
        return holder;
    }

    /**
     * Looks up each child view once, when the row is created, so binding does not search the view
     * tree again. All fields are final and assigned in the constructor; an id missing from the
     * layout leaves its field null, and the first call on it during binding would throw.
     */
    class PackageCourseViewHolder extends RecyclerView.ViewHolder {
        /**
         * The clickable area whose listener opens the course detail screen.
         */
        private final RelativeLayout topLayout;
        private final TextView title;
        private final TextView classTime;
        private final TextView teacher;
        /**
         * Regular price drawn with strike-through; only the discount block makes it visible.
         */
        private final TextView discountsBefore;
        /**
         * Sale status text over a background that switches between the start-class and end-class
         * images.
         */
        private final TextView sellLabel;
        /**
         * Main price figure: group, assemble, regular, deposit or discount price, depending on the
         * branch taken.
         */
        private final TextView redPrice;
        /**
         * Secondary price line: original price, full amount, discount end time, or hidden.
         */
        private final TextView priceNote;
        /**
         * Icon made visible only for discounted courses.
         */
        private final ImageView timeLimitIcon;
        /**
         * Prefix before the main price, either ¥ or 定金 ¥.
         */
        private final TextView redType;


        /**
         * Binds each field to its id in package_course_item, so every id looked up here must exist
         * in that layout.
         */
        public PackageCourseViewHolder(View itemView) {
            super(itemView);
            topLayout = itemView.findViewById(R.id.rl_top);
            title = itemView.findViewById(R.id.tv_title);
            classTime = itemView.findViewById(R.id.tv_class_time);
            teacher = itemView.findViewById(R.id.tv_teacher);
            discountsBefore = itemView.findViewById(R.id.tv_discounts_before);
            sellLabel = itemView.findViewById(R.id.tv_sell);
            redPrice = itemView.findViewById(R.id.tv_red);
            priceNote = itemView.findViewById(R.id.tv_msg);
            timeLimitIcon = itemView.findViewById(R.id.iv_time_limit_discounts);
            redType = itemView.findViewById(R.id.tv_red_type);

        }
    }
}
