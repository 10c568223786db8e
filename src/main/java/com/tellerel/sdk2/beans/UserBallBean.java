/*
 * Player data for the floating menu: a User plus two Nav lists, parsed by Gson from the platform's
 * data. The whole bean is passed to KyzhWealActivity as a Serializable extra, so User and Nav must
 * be Serializable too.
 */
package com.tellerel.sdk2.beans;

import java.io.Serializable;
import java.util.List;

public class UserBallBean implements Serializable {

    private User user;
    /**
     * Null when the answer lacks the list, because Gson leaves missing fields unset.
     */
    private List<Nav> nav_1;
    private List<Nav> nav_2;

    public User getUser() {
        return user;
    }

    public List<Nav> getNav_1() {
        return nav_1;
    }

    public List<Nav> getNav_2() {
        return nav_2;
    }

    /**
     * Amounts such as coin and bind are strings, for example "0" for a new account; coin_pay and
     * bind_pay are booleans that Gson sets only when the answer holds them, and otherwise leaves
     * false.
     */
    public static class User implements Serializable {

        private String head;
        private String pet_name;
        private String user_name;
        private String coin;
        private String coin_name;
        private boolean coin_pay;
        private String bind;
        private String bind_name;
        private boolean bind_pay;
        private String bind_url;

        public String getHead() {
            return head;
        }

        public String getPet_name() {
            return pet_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getCoin() {
            return coin;
        }

        public String getCoin_name() {
            return coin_name;
        }

        public boolean getCoin_pay() {
            return coin_pay;
        }

        public String getBind() {
            return bind;
        }

        public String getBind_name() {
            return bind_name;
        }

        public boolean getBind_pay() {
            return bind_pay;
        }

        public String getBind_url() {
            return bind_url;
        }
    }
}
