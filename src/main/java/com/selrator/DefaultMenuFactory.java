/*
 * Builds the navigation menu from the site's section configuration as a reactive stream.
 * createMenu copies the configured sections and appends a default Saved section when none has the
 * id saved. It then turns each section into menu items: a plain header for a section with no child
 * list, or a header plus child RegularItems arranged by the level argument. Level 0 folds each
 * section's children inside its header. A higher level lists that many children inline and puts
 * the rest in an ExpandItem. The result is an Observable that emits one list holding every item.
 */
package com.selrator;

import com.dorbeza.LatApp;
import com.selrator.config.Section;
import com.selrator.config.SiteServiceConfig;
import com.selrator.content.MenuFactory;
import com.evrerel.view.menu.ExpandItem;
import com.evrerel.view.menu.HeaderItem;
import com.evrerel.view.menu.MenuItem;
import com.evrerel.view.menu.RegularItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeFromIterable;
import rx.internal.util.ScalarSynchronousObservable;

public class DefaultMenuFactory implements MenuFactory {

  public final LatApp latApp;

  public DefaultMenuFactory(LatApp latApp) {
    this.latApp = latApp;
  }

  @Override
  public Observable createMenu(final int level) {
    // Falls back to the sections menu config when no site service config is set; either one is
    // cast to SiteServiceConfig.
    SiteServiceConfig config =
        (SiteServiceConfig)
            ((IMainApp) latApp.getApplicationContext())
                .getConfigManager()
                .getSiteServiceConfig();
    if (config == null) {
      config =
          (SiteServiceConfig)
              ((IMainApp) latApp.getApplicationContext()).getConfigManager().getSectionsMenuConfig();
    }
    // Copied so that appending the Saved section below does not change the list the config holds.
    List<Section> list = new ArrayList<>(config.getSections());

    Boolean avaliable = false;

    // Matches the id ignoring case, so a section with id SAVED or Saved also counts, and no second
    // entry is added.
    for (Section s : list) {
      if ("saved".equalsIgnoreCase(s.getSectionId())) {
        avaliable = true;
        break;
      }
    }

    if (!avaliable) {
      // Default Saved section with id saved and path /saved, appended after all configured
      // sections.
      Section savedSection =
          new Section(
              "saved",
              "/saved",
              "Saved",
              "Saved",
              null,
              Collections.emptyList(),
              true,
              "default");

      list.add(savedSection);
    }

    // Each section maps to its own item stream; the closing toList gathers every item of every
    // section into one list and emits it once.
    return Observable.unsafeCreate(new OnSubscribeFromIterable<>(list)).flatMap(new Func1<Section, Observable<MenuItem>>() {
              @Override
              public Observable<MenuItem> call(Section section) {
                  final Section s = section;
                  // e-newspaper sections link by id, all others by path
                  if (s.getSections() == null) {

                      // A section whose child list is null becomes a lone header at the requested
                      // level, with no nested items.
                      List<MenuItem> list = new ArrayList<>();
                      HeaderItem item =
                              new HeaderItem(
                                      level,
                                      s.getSubType() != null && s.getSubType().equalsIgnoreCase("enewspaper")
                                              ? s.getSectionId() : s.getSectionPath(),
                                      s.getSectionName(),
                                      list);

                      return ScalarSynchronousObservable.<MenuItem>create(item);
                  }
                  // Level 0: the children become RegularItems, are all moved into a new list, and
                  // come out as a single header that nests them. Example: children A, B and C
                  // yield one HeaderItem(0, link, name, [A, B, C]).
                  if (level == 0) {
                      return Observable.unsafeCreate(new OnSubscribeFromIterable<>(s.getSections()))
                              .map(
                                      new Func1<Section, MenuItem>() {
                                          @Override
                                          public MenuItem call(Section section) {
                                              return new RegularItem(
                                                      section.getSectionName(),
                                                      section.getSubType() != null
                                                                      && section.getSubType().equalsIgnoreCase("enewspaper")
                                                              ? section.getSectionId()
                                                              : section.getSectionPath());
                                          }
                                      })
                              .toList()
                              .flatMap(
                                      new Func1<List<MenuItem>, Observable<MenuItem>>() {
                                          @Override
                                          public Observable<MenuItem> call(List<MenuItem> menuItems) {
                                              List<MenuItem> newCollapsedMenuItems = new ArrayList<>();

                                              // Moves every item out in order and leaves menuItems
                                              // empty, so the same list then holds only the
                                              // header.
                                              while (menuItems.size() > 0) {
                                                  newCollapsedMenuItems.add(menuItems.remove(0));
                                              }
                                              menuItems.add(
                                                      new HeaderItem(
                                                              level,
                                                              s.getSubType() != null
                                                                              && s.getSubType().equalsIgnoreCase("enewspaper")
                                                                      ? s.getSectionId()
                                                                      : s.getSectionPath(),
                                                              s.getSectionName(),
                                                              newCollapsedMenuItems));
                                              return Observable.unsafeCreate(new OnSubscribeFromIterable<>(menuItems));
                                          }
                                      });

                  } else {
                      // Other levels: the section header is emitted first, with level 0 and an
                      // empty nested list, followed by the children.
                      List<MenuItem> myList = new ArrayList<>();
                      HeaderItem item =
                              new HeaderItem(
                                      0,
                                      s.getSubType() != null && s.getSubType().equalsIgnoreCase("enewspaper")
                                              ? s.getSectionId() : s.getSectionPath(),
                                      s.getSectionName(), myList);

                      return Observable.concat(
                              ScalarSynchronousObservable.<MenuItem>create(item),
                              Observable.unsafeCreate(new OnSubscribeFromIterable<>(s.getSections()))
                                      .map(
                                              new Func1<Section, MenuItem>() {
                                                  @Override
                                                  public MenuItem call(Section section) {
                                                      return new RegularItem(
                                                              section.getSectionName(),
                                                              section.getSubType() != null
                                                                              && section.getSubType().equalsIgnoreCase("enewspaper")
                                                                      ? section.getSectionId()
                                                                      : section.getSectionPath());
                                                  }
                                              })
                                      .toList()
                                      .flatMap(
                                              new Func1<List<MenuItem>, Observable<MenuItem>>() {
                                                  @Override
                                                  public Observable<MenuItem> call(List<MenuItem> menuItems) {
                                                      // When there are no more children than level, they
                                                      // are emitted flat with no ExpandItem. Example:
                                                      // level 2 with children A and B gives header, A, B.
                                                      if (menuItems.size() <= level) {
                                                          return Observable.unsafeCreate(new OnSubscribeFromIterable<>(menuItems));
                                                      }
                                                      List<MenuItem> subMenuItems = new ArrayList<>();
                                                      // Moves every item from index level onward into
                                                      // subMenuItems. i is stepped back after each
                                                      // removal, so the item that slid into that slot is
                                                      // checked next. Example: level 2 with A, B, C and D
                                                      // keeps A and B and moves C and D, giving header, A,
                                                      // B, ExpandItem[C, D].
                                                      for (int i = 0; i < menuItems.size(); i++) {
                                                          if (i >= level) {
                                                              subMenuItems.add(menuItems.remove(i));
                                                              i--;
                                                          }
                                                      }
                                                      // The ExpandItem goes last, after the children kept
                                                      // inline.
                                                      menuItems.add(new ExpandItem(subMenuItems));
                                                      return Observable.unsafeCreate(new OnSubscribeFromIterable<>(menuItems));
                                                  }
                                              }));
                  }
              }
          }).toList();
  }

  public static class MenuItemsMapper {}
}
