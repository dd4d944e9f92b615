/*
 * Declares an empty class; PostDetailPresenter instead builds the PostDetailModel from the parent
 * postdetail package.
 */
package com.teltanor.android.ui.coco.postdetail.mvp;

public class PostDetailModel {
}
