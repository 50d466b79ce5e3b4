/*
 * A three-level nested holder. The outer bean wraps one NoviceApplyEntity, which carries rule and
 * tip strings and a list of NoviceUserListEntity groups. Each group has a name, a lock flag and a
 * list of NoviceUserModelListEntity items, and each item holds an id and four booleans. Every
 * nested class is static, so it can be built without an outer instance, and every field can be
 * changed through its setter.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class BoatActBean {

    /**
     * Null until set; readers must check it before going deeper.
     */
    private NoviceApplyEntity noviceApply;

    public NoviceApplyEntity getNoviceApply() {
        return noviceApply;
    }

    public void setNoviceApply(NoviceApplyEntity noviceApply) {
        this.noviceApply = noviceApply;
    }

    public static class NoviceApplyEntity {

        /**
         * Null until set, like the nested model list further down.
         */
        private List<NoviceUserListEntity> noviceUserList;
        private String rule;
        private String tip;

        public List<NoviceUserListEntity> getNoviceUserList() {
            return noviceUserList;
        }

        public String getRule() {
            return rule;
        }

        public String getTip() {
            return tip;
        }

        public void setNoviceUserList(List<NoviceUserListEntity> noviceUserList) {
            this.noviceUserList = noviceUserList;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public static class NoviceUserListEntity {

            /**
             * This group-level lock and the item-level lock below are separate fields, and nothing
             * here keeps them in step.
             */
            private boolean lock;
            private String name;
            private List<NoviceUserModelListEntity> noviceUserModelList;

            public String getName() {
                return name;
            }

            public List<NoviceUserModelListEntity> getNoviceUserModelList() {
                return noviceUserModelList;
            }

            public boolean isLock() {
                return lock;
            }

            public void setLock(boolean lock) {
                this.lock = lock;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNoviceUserModelList(List<NoviceUserModelListEntity> noviceUserModelList) {
                this.noviceUserModelList = noviceUserModelList;
            }

            /**
             * Read through isX() getters; each of the four booleans is false until set.
             */
            public static class NoviceUserModelListEntity {

                private boolean lock;
                /**
                 * 0 until set.
                 */
                private int noviceUserId;
                private boolean previewPracticeStatus;
                private boolean reviewPracticeStatus;
                private boolean videoStatus;

                public int getNoviceUserId() {
                    return noviceUserId;
                }

                public boolean isLock() {
                    return lock;
                }

                public boolean isPreviewPracticeStatus() {
                    return previewPracticeStatus;
                }

                public boolean isReviewPracticeStatus() {
                    return reviewPracticeStatus;
                }

                public boolean isVideoStatus() {
                    return videoStatus;
                }

                public void setLock(boolean lock) {
                    this.lock = lock;
                }

                public void setNoviceUserId(int noviceUserId) {
                    this.noviceUserId = noviceUserId;
                }

                public void setPreviewPracticeStatus(boolean previewPracticeStatus) {
                    this.previewPracticeStatus = previewPracticeStatus;
                }

                public void setReviewPracticeStatus(boolean reviewPracticeStatus) {
                    this.reviewPracticeStatus = reviewPracticeStatus;
                }

                public void setVideoStatus(boolean videoStatus) {
                    this.videoStatus = videoStatus;
                }
            }
        }
    }
}
