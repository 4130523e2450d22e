package com.synerex.oss.dynconfig.spring.sections;

import com.synerex.oss.dynconfig.annotation.Section;

/**
 * Names its own data source.
 */
@Section(sectionName = "common", dataSourceId = "ds")
public class DsBean extends CommonBean {
}
