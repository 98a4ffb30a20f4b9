package com.zentezo.component.tekiapm.tracer.page.fragment

import androidx.fragment.app.Fragment

/**
 * The APM's base fragment, the one BaseFragment extends. The APM here traces activities only
 * (tracer/page/activity), so for fragments this is the plain androidx Fragment.
 */
open class TekiFragment : Fragment()
