/*
 * Callback contract whose single method receives an AutofitTextRel instance.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

public interface EditTap {
  void onEditTap(AutofitTextRel autofitTextRel);
}
