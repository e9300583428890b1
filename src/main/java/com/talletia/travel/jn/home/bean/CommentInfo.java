/*
 * Holds one comment as fifteen String fields, filled either through the constructors or through
 * the setters, with a getter and a setter for every field. Nothing is validated or converted, so
 * each value is stored exactly as the caller passes it and any field not set stays null. Because
 * every field is a String, the compiler cannot catch arguments passed in the wrong order to the
 * fourteen-argument constructor.
 */
package com.talletia.travel.jn.home.bean;

public class CommentInfo {
    private String id;      //评论Id
    private String content; //评论内容
    private String author;  //评论者的昵称
    private String authorId;//评论者Id
    private String authorAccount;//评论者账号
    private String time;    //评论时间
    private String headImg; //评论者头像
    private String commentObject;   //评论对象
    private String commentType;     //评论对象所属的类型
    private String reply_nickname;//回复的用户昵称
    private String reply_account;//回复的用户的账号
    /**
     * No constructor takes this value, so only setTIME_STAMP assigns it, and it stays null on
     * objects built by the constructors alone.
     */
    private String TIME_STAMP;
    private String commentCode;
    private String commentGrade;
    private String total_record;
    public String getTotal_record() {
        return total_record;
    }

    public void setTotal_record(String total_record) {
        this.total_record = total_record;
    }

    /**
     * Leaves every field null, so callers fill the object through the setters.
     */
    public CommentInfo(){

    }

    /**
     * Sets only id and leaves the other fourteen fields null.
     */
    public CommentInfo(String id){
        this.id = id;
    }

    /**
     * The parameter order does not follow the field order: total_record comes second, right after
     * id, and commentCode and commentGrade come last, after reply_account. All fourteen are
     * Strings, so swapped arguments compile without complaint, and TIME_STAMP is not covered here
     * and stays null.
     */
    public CommentInfo(String id,String total_record, String content, String author, String authorId,
            String authorAccount, String time, String headImg, String commentObject,
            String commentType, String reply_nickname, String reply_account, String commentCode,String commentGrade) {
        super();
        this.id = id;
        this.content = content;
        this.author = author;
        this.authorId = authorId;
        this.authorAccount = authorAccount;
        this.time = time;
        this.headImg = headImg;
        this.commentObject = commentObject;
        this.commentType = commentType;
        this.reply_nickname = reply_nickname;
        this.reply_account = reply_account;
        this.commentCode = commentCode;
        this.commentGrade = commentGrade;
        this.total_record = total_record;
    }

    public String getCommentCode() {
        return commentCode;
    }

    public void setCommentCode(String commentCode) {
        this.commentCode = commentCode;
    }

    public String getCommentGrade() {
        return commentGrade;
    }

    public void setCommentGrade(String commentGrade) {
        this.commentGrade = commentGrade;
    }

    public String getAuthor() {
        return author;
    }
    public String getAuthorAccount() {
        return authorAccount;
    }
    public String getAuthorId() {
        return authorId;
    }
    public String getCommentObject() {
        return commentObject;
    }
    public String getCommentType() {
        return commentType;
    }
    public String getContent() {
        return content;
    }
    public String getHeadImg() {
        return headImg;
    }
    public String getId() {
        return id;
    }
    public String getReply_account() {
        return reply_account;
    }
    public String getReply_nickname() {
        return reply_nickname;
    }
    public String getTime() {
        return time;
    }
    public String getTIME_STAMP() {
        return TIME_STAMP;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorAccount(String authorAccount) {
        this.authorAccount = authorAccount;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setCommentObject(String commentObject) {
        this.commentObject = commentObject;
    }
    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
    public void setId(String id) {
        this.id = id;
    }

    public void setReply_account(String reply_account) {
        this.reply_account = reply_account;
    }
    public void setReply_nickname(String reply_nickname) {
        this.reply_nickname = reply_nickname;
    }
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the this
     * qualifier makes the assignment target explicit.
     */
    public void setTIME_STAMP(String tIME_STAMP) {
        this.TIME_STAMP = tIME_STAMP;
    }




}
