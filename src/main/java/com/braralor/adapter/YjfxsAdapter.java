package com.braralor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.base.RootActivity;
import com.braralor.model.CardItem;
import com.braralor.utils.StringUtil;
import com.braralor.widget.StackCardsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Subject cards of YjfxActivity (原卷分析): subject, exam and score, with a button that asks for
 * the subject's paper analysis through the YuanjuanListener. Item 0 is the card on top; the
 * activity removes it when it has been swiped away. The swipe settings come from CardItem.
 */
public class YjfxsAdapter extends StackCardsView.Adapter {
    private List<CardItem> list = new ArrayList<>();
    private RootActivity activity;
    /** Root view of the activity's layout, where hints are shown. */
    private int rootId;
    private YuanjuanListener yuanjuanListener;

    /**
     * The cards are copied: YjfxActivity keeps counting "n/total" on its own list while cards
     * are removed here.
     */
    public void setList(List<CardItem> list, RootActivity activity, int rootId) {
        this.list = list == null ? new ArrayList<CardItem>() : new ArrayList<>(list);
        this.activity = activity;
        this.rootId = rootId;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setYuanjuanListener(YuanjuanListener yuanjuanListener) {
        this.yuanjuanListener = yuanjuanListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yjfx_card, parent, false);
        final CardItem item = list.get(position);
        ((TextView) card.findViewById(R.id.tv_card_subject)).setText(item.getSubjectName());
        ((TextView) card.findViewById(R.id.tv_card_project)).setText(item.getProjectName());
        ((TextView) card.findViewById(R.id.tv_card_score)).setText(item.getScore() + "分");
        card.findViewById(R.id.btn_card_analyse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(item.getProjectId()) || StringUtil.isEmpty(item.getSubjectId())) {
                    if (activity != null) {
                        activity.showHint(activity, "该科目暂无原卷分析", rootId);
                    }
                    return;
                }
                if (yuanjuanListener != null) {
                    yuanjuanListener.onYuanjuanClick(item.getProjectId(), item.getSubjectId());
                }
            }
        });
        return card;
    }

    @Override
    public int getSwipeDirection(int position) {
        return CardItem.swipeDir;
    }

    @Override
    public int getDismissDirection(int position) {
        return CardItem.dismissDir;
    }

    @Override
    public boolean isFastDismissAllowed(int position) {
        return list.get(position).fastDismissAllowed;
    }

    @Override
    public int getMaxRotation(int position) {
        return CardItem.maxRotation;
    }

    /**
     * Implemented by YjfxActivity with a lambda: the card's project id and subject id go into
     * the QueryOriginalVolumeAnalysisUrl request.
     */
    public interface YuanjuanListener {
        void onYuanjuanClick(String modalId, String paperId);
    }
}
