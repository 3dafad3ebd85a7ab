/*
 * Data holder for one language's reservation page content. A SectionList groups the menu files,
 * the rules text, the record images and two map links, each as its own nested type. File entries
 * pair a tag with an address, and the record images reuse the menu's entry type by subclassing it.
 * Nothing here parses or checks values. Any part that is not set stays null, so readers must check
 * each level before going deeper.
 */
package com.cyrotor.reservation.bean;

import java.util.List;

/**
 * Texts and files of the reservation pages in one language: the menu, the booking rules, the
 * record images and the two map links.
 */
public class SectionBean {

    /**
     * Stays null until setSectionList is called.
     */
    private SectionListBean SectionList;

    public SectionListBean getSectionList() {
        return SectionList;
    }

    public void setSectionList(SectionListBean SectionList) {
        this.SectionList = SectionList;
    }

    /**
     * Container for the five parts. Each getter returns what its setter stored, with no defaults.
     */
    public static class SectionListBean {

        /**
         * The menu's subject together with its files.
         */
        private MenuBean Menu;
        private TermsConditionsBean Terms_Conditions;
        private ReservationsRecordsBean Reservations_Records;
        /**
         * Both map links share MapUrlBean, whose PlainBody holds the link text.
         */
        private MapUrlBean HKLGoogleMapURL;
        private MapUrlBean KwoonGoogleMapUrl;

        public MenuBean getMenu() {
            return Menu;
        }

        public void setMenu(MenuBean Menu) {
            this.Menu = Menu;
        }

        public TermsConditionsBean getTerms_Conditions() {
            return Terms_Conditions;
        }

        public void setTerms_Conditions(TermsConditionsBean Terms_Conditions) {
            this.Terms_Conditions = Terms_Conditions;
        }

        public ReservationsRecordsBean getReservations_Records() {
            return Reservations_Records;
        }

        public void setReservations_Records(ReservationsRecordsBean Reservations_Records) {
            this.Reservations_Records = Reservations_Records;
        }

        public MapUrlBean getHKLGoogleMapURL() {
            return HKLGoogleMapURL;
        }

        public void setHKLGoogleMapURL(MapUrlBean HKLGoogleMapURL) {
            this.HKLGoogleMapURL = HKLGoogleMapURL;
        }

        public MapUrlBean getKwoonGoogleMapUrl() {
            return KwoonGoogleMapUrl;
        }

        public void setKwoonGoogleMapUrl(MapUrlBean KwoonGoogleMapUrl) {
            this.KwoonGoogleMapUrl = KwoonGoogleMapUrl;
        }

        /** "menu" is the menu file and "menuIcon" the hub's menu button image. */
        public static class MenuBean {

            private String Subject;
            /**
             * Several files can come under one subject; a reader picks one by comparing PropValue
             * with the tag it needs.
             */
            private List<AttachmentsBean> Attachments;

            public String getSubject() {
                return Subject;
            }

            public void setSubject(String Subject) {
                this.Subject = Subject;
            }

            public List<AttachmentsBean> getAttachments() {
                return Attachments;
            }

            public void setAttachments(List<AttachmentsBean> Attachments) {
                this.Attachments = Attachments;
            }

            public static class AttachmentsBean {

                /**
                 * Tag naming what the file is, matched as a plain string.
                 */
                private String PropValue;
                /**
                 * Location of the file, stored exactly as given.
                 */
                private String AttachmentAddress;

                public String getPropValue() {
                    return PropValue;
                }

                public void setPropValue(String PropValue) {
                    this.PropValue = PropValue;
                }

                public String getAttachmentAddress() {
                    return AttachmentAddress;
                }

                public void setAttachmentAddress(String AttachmentAddress) {
                    this.AttachmentAddress = AttachmentAddress;
                }
            }
        }

        /** The rules: a subject and a body of CRLF-separated lines. */
        public static class TermsConditionsBean {

            private String Subject;
            /**
             * A single string. A body with no CRLF makes a single line.
             */
            private String PlainBody;

            public String getSubject() {
                return Subject;
            }

            public void setSubject(String Subject) {
                this.Subject = Subject;
            }

            public String getPlainBody() {
                return PlainBody;
            }

            public void setPlainBody(String PlainBody) {
                this.PlainBody = PlainBody;
            }
        }

        /** "HKIsland" and "Kowloon" are the record images of the two venues. */
        public static class ReservationsRecordsBean {

            /**
             * One entry per record image, picked by PropValue in the same way as the menu files.
             */
            private List<AttachmentsBeanX> Attachments;

            public List<AttachmentsBeanX> getAttachments() {
                return Attachments;
            }

            public void setAttachments(List<AttachmentsBeanX> Attachments) {
                this.Attachments = Attachments;
            }

            /** The same file entry as the menu's. */
            public static class AttachmentsBeanX extends MenuBean.AttachmentsBean {
            }
        }

        /** A venue's map link. */
        public static class MapUrlBean {

            /**
             * Only the body is kept; a map link has no subject here.
             */
            private String PlainBody;

            public String getPlainBody() {
                return PlainBody;
            }

            public void setPlainBody(String PlainBody) {
                this.PlainBody = PlainBody;
            }
        }
    }
}
