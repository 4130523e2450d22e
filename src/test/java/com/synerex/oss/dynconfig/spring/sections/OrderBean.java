package com.synerex.oss.dynconfig.spring.sections;

import com.synerex.oss.dynconfig.annotation.Section;

/**
 * Names its own module and section.
 */
@Section(moduleName = "shop", sectionName = "order")
public class OrderBean extends CommonBean {
}
