/*
 * Same layout as RedDetailBean: one TaskPacketBean and a list of PacketLogBean rows, all plain
 * holders with unchecked getters and setters. The one difference is that
 * TaskPacketBean.packet_money is an int here. Because the nested types are distinct classes, code
 * that reads this data must pick the right one; the two are not interchangeable.
 */
package com.velriria.bishang.bean;

import java.util.List;

public class RedDetailBean1 {

    private TaskPacketBean task_packet;
    /**
     * Null until set; the getter returns this list itself, so edits made by callers are visible
     * here.
     */
    private List<PacketLogBean> packet_log;

    public TaskPacketBean getTask_packet() {
        return task_packet;
    }

    public void setTask_packet(TaskPacketBean task_packet) {
        this.task_packet = task_packet;
    }

    public List<PacketLogBean> getPacket_log() {
        return packet_log;
    }

    public void setPacket_log(List<PacketLogBean> packet_log) {
        this.packet_log = packet_log;
    }

    /**
     * Distinct from RedDetailBean.TaskPacketBean despite the shared name, so an instance of one
     * cannot be passed where the other is expected.
     */
    public static class TaskPacketBean {

        /**
         * Id fields read 0 until set, so a 0 cannot be told apart from an id that was never
         * filled.
         */
        private int pack_id;
        private String pack_money;
        private int pack_num;
        private int pack_state;
        private int pack_user_id;
        private int pack_task_id;
        /**
         * Time is kept as a String; no format is checked.
         */
        private String pack_time;
        private String username;
        private String headpic;
        private String pack_ordernumber;
        /**
         * Stored apart from pack_num, with no check between the two counts.
         */
        private int packet_surplus;
        /**
         * Held as an int, so fractional amounts cannot be stored here and a missing value reads 0;
         * pack_money beside it stays a String.
         */
        private int packet_money;
        private String task_title;

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public int getPack_id() {
            return pack_id;
        }

        public void setPack_id(int pack_id) {
            this.pack_id = pack_id;
        }

        public String getPack_money() {
            return pack_money;
        }

        public void setPack_money(String pack_money) {
            this.pack_money = pack_money;
        }

        public int getPack_num() {
            return pack_num;
        }

        public void setPack_num(int pack_num) {
            this.pack_num = pack_num;
        }

        public int getPack_state() {
            return pack_state;
        }

        public void setPack_state(int pack_state) {
            this.pack_state = pack_state;
        }

        public int getPack_user_id() {
            return pack_user_id;
        }

        public void setPack_user_id(int pack_user_id) {
            this.pack_user_id = pack_user_id;
        }

        public int getPack_task_id() {
            return pack_task_id;
        }

        public void setPack_task_id(int pack_task_id) {
            this.pack_task_id = pack_task_id;
        }

        public String getPack_time() {
            return pack_time;
        }

        public void setPack_time(String pack_time) {
            this.pack_time = pack_time;
        }

        public String getPack_ordernumber() {
            return pack_ordernumber;
        }

        public void setPack_ordernumber(String pack_ordernumber) {
            this.pack_ordernumber = pack_ordernumber;
        }

        public int getPacket_surplus() {
            return packet_surplus;
        }

        public void setPacket_surplus(int packet_surplus) {
            this.packet_surplus = packet_surplus;
        }

        public int getPacket_money() {
            return packet_money;
        }

        public void setPacket_money(int packet_money) {
            this.packet_money = packet_money;
        }

        /**
         * Hands back the String field typed as Object; a cast or toString is needed to use it as
         * text, and it is null until set.
         */
        public Object getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

    }

    /**
     * Log row whose username is stored and returned as Object, so its runtime type is whatever the
     * setter received.
     */
    public static class PacketLogBean {

        private int up_id;
        private int up_user_id;
        private int up_packet_id;
        private String up_time;
        /**
         * An int flag not interpreted here; it reads 0 until set.
         */
        private int up_static;
        private Object username;
        private String headpic;
        /**
         * Row amount kept as text, unlike packet_money above; parse it before any arithmetic.
         */
        private String pack_money;

        public String getPack_money() {
            return pack_money;
        }

        public void setPack_money(String pack_money) {
            this.pack_money = pack_money;
        }

        public String getHeadpic() {
            return headpic;
        }
        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }
        public Object getUsername() {
            return username;
        }

        public void setUsername(Object username) {
            this.username = username;
        }
        public int getUp_id() {
            return up_id;
        }

        public void setUp_id(int up_id) {
            this.up_id = up_id;
        }

        public int getUp_user_id() {
            return up_user_id;
        }

        public void setUp_user_id(int up_user_id) {
            this.up_user_id = up_user_id;
        }

        public int getUp_packet_id() {
            return up_packet_id;
        }

        public void setUp_packet_id(int up_packet_id) {
            this.up_packet_id = up_packet_id;
        }

        public String getUp_time() {
            return up_time;
        }

        public void setUp_time(String up_time) {
            this.up_time = up_time;
        }

        public int getUp_static() {
            return up_static;
        }

        public void setUp_static(int up_static) {
            this.up_static = up_static;
        }
    }
}
