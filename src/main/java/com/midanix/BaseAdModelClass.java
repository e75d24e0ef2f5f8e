package com.midanix;

import com.helper.model.base.BaseHelperAdModelClass;

/**
 * Base of the models that share a list with native ads (model id 1 marks an ad row).
 */
public class BaseAdModelClass extends BaseHelperAdModelClass {
}
