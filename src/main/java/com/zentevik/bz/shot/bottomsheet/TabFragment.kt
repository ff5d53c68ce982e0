package com.zentevik.bz.shot.bottomsheet

import androidx.fragment.app.Fragment

/** A page of the app's tab hosts and pagers. */
abstract class TabFragment : Fragment()
