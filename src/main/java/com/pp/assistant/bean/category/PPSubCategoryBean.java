/*
 * A subcategory with BaseCategoryBean's id and name fields and its own serialVersionUID.
 */
package com.pp.assistant.bean.category;

public class PPSubCategoryBean extends BaseCategoryBean {

    private static final long serialVersionUID = 2350196718335125718L;
}
